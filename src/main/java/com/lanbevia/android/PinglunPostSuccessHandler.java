/*
 * Handler for a successful post: it dismisses the progress dialog, shows a success toast and then
 * finishes the Pinglun activity.
 */
package com.lanbevia.android;

import android.os.Handler;
import android.os.Message;

final class PinglunPostSuccessHandler extends Handler{
	final Pinglun activity;

	PinglunPostSuccessHandler(Pinglun pinglun) {
		activity = pinglun;
	}

	public final void handleMessage(Message message) {
		activity.progressDialog.dismiss();
		Pinglun.showToast(activity, "发表评论成功！");
		activity.finish();
	}
}
