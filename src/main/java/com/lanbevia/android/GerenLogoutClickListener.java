/*
 * Asks a logged-in user to confirm logout; a logged-out user is sent to Login and Geren is closed.
 */
package com.lanbevia.android;

import android.content.Intent;
import android.view.View;

final class GerenLogoutClickListener implements View.OnClickListener {
	GerenLogoutClickListener(final Geren geren) {
		this.geren = geren;
	}

	public final void onClick(final View v) {
		if (geren.userId != null) {

			Geren.confirmLogout(geren);

		}
		else {

			final Intent intent = new Intent();
			intent.setClass(geren, Login.class);
			// CLEAR_TOP removes activities above an existing Login, and finish() drops Geren so
			// Back does not return to it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			geren.startActivity(intent);
			geren.finish();

		}
	}

	final Geren geren;
}
