/*
 * Listener that MapMarkerOverlay.onTap sets on the popup's middle LinearLayout, keeping the
 * overlay that created it.
 */
package com.lanbevia.android;

import android.view.View;

final class MarkerBubbleClickListener implements View.OnClickListener {
	final MapMarkerOverlay overlay;

	MarkerBubbleClickListener(MapMarkerOverlay mapmarkeroverlay) {
		overlay = mapmarkeroverlay;
	}

	public final void onClick(View view) {
	}
}
