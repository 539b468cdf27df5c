/*
 * Opens MapViewActivity from Yaoqing with the "type" extra set to "all".
 */
package com.lanbevia.android;

import android.content.Intent;
import android.view.View;

final class MapAllClickListener implements View.OnClickListener {
	MapAllClickListener(final Yaoqing yaoqing) {
		this.yaoqing = yaoqing;
	}

	public void onClick(final View v) {
		final Intent intent = new Intent(yaoqing, MapViewActivity.class);
		// MapViewActivity reads "type" to choose its mode; the other listener passes "geren".
		intent.putExtra("type", "all");
		yaoqing.startActivity(intent);
	}

	final Yaoqing yaoqing;
}
