package com.lanbevia.android;

import android.view.View;

/**
 * A click opens the camera through the activity.
 */
final class MamasFirstClickListener implements View.OnClickListener {
	final Mamas activity;

	MamasFirstClickListener(Mamas mamas1) {
		activity = mamas1;
	}

	public final void onClick(View view) {
		activity.openCamera();
	}
}
