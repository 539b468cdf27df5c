/*
 * Click handler that closes the MapViewActivity it was built with by calling finish.
 */
package com.lanbevia.android;

import android.view.View;

final class MapViewBackListener implements View.OnClickListener {
	final MapViewActivity activity;

	MapViewBackListener(MapViewActivity mapviewactivity) {
		activity = mapviewactivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
