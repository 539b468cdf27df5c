/*
 * Click handler that calls finish on the MapViewActivity it holds, closing that activity.
 */
package com.lanbevia.android;

import android.view.View;

final class MapViewCloseListener implements View.OnClickListener {
	final MapViewActivity activity;

	MapViewCloseListener(MapViewActivity mapviewactivity) {
		activity = mapviewactivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
