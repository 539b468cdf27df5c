/*
 * Click handler for the popup's right image button; like the left one, it sets the shared popup
 * view to GONE.
 */
package com.lanbevia.android;

import android.view.View;

final class MarkerHideClickListener implements View.OnClickListener {
	final MapMarkerOverlay overlay;

	MarkerHideClickListener(MapMarkerOverlay mapmarkeroverlay) {
		overlay = mapmarkeroverlay;
	}

	public final void onClick(View view) {
		MapViewActivity.popupView.setVisibility(View.GONE);
	}
}
