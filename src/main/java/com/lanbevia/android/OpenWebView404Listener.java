/*
 * Click listener that leaves Login for the WebView404 activity. CLEAR_TOP closes any activities
 * above an existing WebView404 instance in the task, and Login then finishes itself.
 */
package com.lanbevia.android;

import android.content.Intent;
import android.view.View;

final class OpenWebView404Listener implements View.OnClickListener {

	final Login login;

	OpenWebView404Listener(Login login) {
		this.login = login;
	}

	@Override
	public final void onClick(View paramView) {
		Intent intent = new Intent();
		intent.setClass(login, WebView404.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		login.startActivity(intent);
		login.finish();
	}
}
