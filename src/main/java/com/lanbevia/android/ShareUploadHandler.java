/*
 * Handles ShareUploadThread's success message: it closes the progress dialog, shows the success
 * toast and finishes Sharesina. Every message it receives is treated as success.
 */
package com.lanbevia.android;

import android.os.Handler;
import android.os.Message;

final class ShareUploadHandler extends Handler {
	ShareUploadHandler(final Sharesina sharesina) {
		this.sharesina = sharesina;
	}

	@Override
	public final void handleMessage(final Message msg) {
		sharesina.progressDialog.dismiss();
		sharesina.showToast("分享成功！");
		sharesina.finish();
	}

	final Sharesina sharesina;
}
