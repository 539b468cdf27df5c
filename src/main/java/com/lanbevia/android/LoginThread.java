/*
 * Runs the login request off the UI thread. The reply string is stored in login.pending before
 * loginHandler is signalled, so the handler can read it. Any exception, in encoding or on the
 * network, signals networkErrorHandler instead and leaves pending unchanged.
 */
package com.lanbevia.android;

import java.net.URLEncoder;

import com.lanbevia.http.HttpHelper;

final class LoginThread extends Thread {
	final Login login;

	LoginThread(Login login) {
		this.login = login;
	}

	@Override
	public final void run() {
		try {
			String rs = HttpHelper.post("https://www.parenting.example/api/users/show.json?username="
					+ URLEncoder.encode(login.email, "UTF-8") + "&password=" + URLEncoder.encode(login.password, "UTF-8"));
			login.pending = rs;
			login.loginHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			login.networkErrorHandler.sendEmptyMessage(0);
		}
	}
}
