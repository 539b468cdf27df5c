/*
 * Click handler for the popup's left image button that sets the shared MapViewActivity popup to
 * GONE, so it takes no layout space.
 */
package com.lanbevia.android;

import android.view.View;

final class MarkerCloseClickListener implements View.OnClickListener {
	final MapMarkerOverlay overlay;

	MarkerCloseClickListener(MapMarkerOverlay mapmarkeroverlay) {
		overlay = mapmarkeroverlay;
	}

	public final void onClick(View view) {
		MapViewActivity.popupView.setVisibility(View.GONE);
	}
}
