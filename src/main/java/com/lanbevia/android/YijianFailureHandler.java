/*
 * Runs when the feedback upload fails: it closes the progress dialog and shows a failure toast,
 * leaving the screen open.
 */
package com.lanbevia.android;

import android.os.Handler;
import android.os.Message;

final class YijianFailureHandler extends Handler {
	YijianFailureHandler(final Yijian yijian) {
		this.yijian = yijian;
	}

	@Override
	public final void handleMessage(final Message msg) {

		// The dialog was shown before the upload started.
		yijian.progressDialog.dismiss();
		Yijian.showToast(yijian, "意见反馈失败。");

	}

	final Yijian yijian;
}
