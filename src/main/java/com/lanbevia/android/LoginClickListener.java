/*
 * Click listener that starts a login attempt on its Login activity, printing the stack trace of
 * any exception instead of letting it escape the click.
 */
package com.lanbevia.android;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
	final Login login;

	LoginClickListener(Login login) {
		this.login = login;
	}

	@Override
	public final void onClick(View paramView) {
		try {
			login.attemptLogin();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
