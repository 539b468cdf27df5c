/*
 * Sends a logged-in user to the Yijian feedback screen and anyone else to Login.
 */
package com.lanbevia.android;

import android.content.Intent;
import android.view.View;

final class GerenFeedbackClickListener implements View.OnClickListener {
	GerenFeedbackClickListener(final Geren geren) {
		this.geren = geren;
	}

	public final void onClick(final View v) {

		// A null userId means no login, so feedback would have no account to post under.
		if (geren.userId != null) {

			final Intent intent = new Intent(geren, Yijian.class);
			geren.startActivity(intent);

		}
		else {
			final Intent intent = new Intent(geren, Login.class);
			geren.startActivity(intent);
		}

	}

	final Geren geren;
}
