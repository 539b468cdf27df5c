/*
 * Click listener that closes the Login activity it was built with by calling finish on it.
 */
package com.lanbevia.android;

import android.view.View;

final class CloseLoginListener implements View.OnClickListener {
	final Login login;

	CloseLoginListener(Login login) {
		this.login = login;
	}

	@Override
	public final void onClick(View paramView) {
		login.finish();
	}
}
