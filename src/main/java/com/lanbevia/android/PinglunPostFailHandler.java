/*
 * Handler for a failed post: it dismisses the Pinglun progress dialog, which must already exist,
 * and shows a failure toast.
 */
package com.lanbevia.android;

import android.os.Handler;
import android.os.Message;

final class PinglunPostFailHandler extends Handler{
	final Pinglun activity;

	PinglunPostFailHandler(Pinglun pinglun) {
		activity = pinglun;
	}

	public final void handleMessage(Message message) {
		activity.progressDialog.dismiss();
		Pinglun.showToast(activity, "发表评论失败");
	}
}
