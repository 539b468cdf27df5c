/*
 * Runs after a successful upload: it closes the progress dialog, shows a success toast and
 * finishes Yijian.
 */
package com.lanbevia.android;

import android.os.Handler;
import android.os.Message;

final class YijianSuccessHandler extends Handler {
	YijianSuccessHandler(final Yijian yijian) {
		this.yijian = yijian;
	}

	@Override
	public final void handleMessage(final Message msg) {

		yijian.progressDialog.dismiss();
		Yijian.showToast(yijian, "意见反馈成功！");
		// Finishes only after the toast call, so the toast is issued before the screen closes.
		yijian.finish();


	}

	final Yijian yijian;
}
