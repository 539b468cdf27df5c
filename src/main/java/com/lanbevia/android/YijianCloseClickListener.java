/*
 * Closes the Yijian feedback screen when the bound view is clicked.
 */
package com.lanbevia.android;

import android.view.View;

final class YijianCloseClickListener implements View.OnClickListener {
	YijianCloseClickListener(final Yijian yijian) {
		this.yijian = yijian;
	}

	public void onClick(final View v) {
		yijian.finish();
	}

	final Yijian yijian;
}
