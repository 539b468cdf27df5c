/*
 * Passes a click straight to Mamas.openCamera; the listener holds the activity and keeps no state
 * of its own.
 */
package com.lanbevia.android;

import android.view.View;

/**
 * A click opens the camera through the activity.
 */
final class MamasTakePhotoClickListener implements View.OnClickListener {
	final Mamas activity;

	MamasTakePhotoClickListener(Mamas mamas) {
		activity = mamas;
	}

	public final void onClick(View view) {
		activity.openCamera();
	}
}
