/*
 * Background load for the map: it posts activity.url through HttpHelper, passes the reply to
 * MapViewActivity.readPosts and then sends an empty message to loadHandler.
 */
package com.lanbevia.android;

import android.os.Message;

import com.lanbevia.error.ApiException;
import com.lanbevia.http.HttpHelper;

final class MapViewLoadThread extends Thread {
	final MapViewActivity activity;

	MapViewLoadThread(MapViewActivity mapviewactivity) {
		activity = mapviewactivity;
	}

	public final void run() {
		String jsonStr=null;
		try {
			jsonStr = HttpHelper.post(activity.url);
			MapViewActivity.readPosts(activity, jsonStr);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		// Sent even after an ApiException, so the loading layout is also hidden when the load
		// fails.
		Message message = activity.loadHandler.obtainMessage();
		activity.loadHandler.sendMessage(message);
	}
}
