/*
 * Passes a click straight to Mamas.openGallery; the listener holds the activity and keeps no state
 * of its own.
 */
package com.lanbevia.android;

import android.view.View;

/**
 * A click opens the gallery through the activity.
 */
final class MamasAlbumClickListener implements View.OnClickListener {
	final Mamas activity;

	MamasAlbumClickListener(Mamas mamas) {
		activity = mamas;
	}

	public final void onClick(View view) {
		activity.openGallery();
	}
}
