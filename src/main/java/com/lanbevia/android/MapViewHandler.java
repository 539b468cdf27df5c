/*
 * Handles the load thread's message: the post overlay is added only when activity.posts is
 * non-null, and the loading layout is hidden either way.
 */
package com.lanbevia.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class MapViewHandler extends Handler {
	final MapViewActivity activity;

	MapViewHandler(MapViewActivity mapviewactivity) {
		activity = mapviewactivity;
	}

	public final void handleMessage(Message message) {
		if (activity.posts != null) {
			MapViewActivity.addPostOverlay(activity);
		}
		activity.loadingLayout.setVisibility(View.GONE);
	}
}
