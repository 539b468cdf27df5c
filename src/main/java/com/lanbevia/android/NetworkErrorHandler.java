/*
 * Handler for a login request that failed at the network level: it dismisses the Login progress
 * dialog and shows a toast asking the user to check Wi-Fi or mobile data.
 */
package com.lanbevia.android;

import android.os.Handler;
import android.os.Message;

final class NetworkErrorHandler extends Handler {

	final Login login;

	NetworkErrorHandler(Login login) {
		super();
		this.login = login;
	}

	@Override
	public final void handleMessage(Message paramMessage) {

		login.progressDialog.dismiss();
		login.showToast("网络故障，请检查手机是否连上WIFI或者启用无线网络。");
	}
}
