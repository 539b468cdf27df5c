/*
 * Listener that MapMarkerOverlay.onTap sets on the popup's LinearLayout01, keeping the overlay
 * that created it.
 */
package com.lanbevia.android;

import android.view.View;

final class MarkerBubbleTouchListener implements View.OnClickListener {
	final MapMarkerOverlay overlay;

	MarkerBubbleTouchListener(MapMarkerOverlay mapmarkeroverlay) {
		overlay = mapmarkeroverlay;
	}

	public final void onClick(View view) {
	}
}
