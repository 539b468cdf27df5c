/*
 * Handles ShareUploadThread's failure message on the handler's thread. It closes the progress
 * dialog and shows the failure toast, and leaves Sharesina open.
 */
package com.lanbevia.android;

import android.os.Handler;
import android.os.Message;

final class ShareResultHandler extends Handler {
	ShareResultHandler(final Sharesina sharesina) {
		this.sharesina = sharesina;
	}

	@Override
	public final void handleMessage(final Message msg) {
		sharesina.progressDialog.dismiss();
		sharesina.showToast("分享失败，请稍后再试。");
	}

	final Sharesina sharesina;
}
