/*
 * Click listener that leaves Login for the WebSina activity. CLEAR_TOP closes any activities above
 * an existing WebSina instance in the task, and Login then finishes itself.
 */
package com.lanbevia.android;

import android.content.Intent;
import android.view.View;

final class OpenWebSinaListener implements View.OnClickListener {
	final Login login;

	OpenWebSinaListener(Login login) {
		this.login = login;
	}

	@Override
	public final void onClick(View paramView) {

		Intent intent = new Intent();
		intent.setClass(this.login, WebSina.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		login.startActivity(intent);
		login.finish();
	}
}
