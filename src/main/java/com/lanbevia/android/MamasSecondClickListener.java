package com.lanbevia.android;

import android.view.View;

/**
 * A click opens the gallery through the activity.
 */
final class MamasSecondClickListener implements View.OnClickListener {
	final Mamas activity;

	MamasSecondClickListener(Mamas mamas1) {
		activity = mamas1;
	}

	public final void onClick(View view) {
		activity.openGallery();
	}
}
