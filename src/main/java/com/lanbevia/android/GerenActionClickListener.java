/*
 * On click, shows Geren's GPS dialog for a logged-in user and sends anyone else to the Login
 * screen.
 */
package com.lanbevia.android;

import android.content.Intent;
import android.view.View;

final class GerenActionClickListener implements View.OnClickListener {
	GerenActionClickListener(final Geren geren) {
		this.geren = geren;
	}

	public final void onClick(final View v) {

		// A non-null userId counts as logged in.
		if (geren.userId != null) {

			geren.showGpsDialog();

		}
		else {

			final Intent intent = new Intent(geren, Login.class);
			geren.startActivity(intent);

		}


	}

	final Geren geren;
}
