/*
 * Click handler that starts the Login activity from the Mamas activity it was built with, using an
 * explicit intent.
 */
package com.lanbevia.android;

import android.content.Intent;
import android.view.View;

final class MamasLoginClickListener implements View.OnClickListener {
	final Mamas activity;

	MamasLoginClickListener(Mamas mamas) {
		activity = mamas;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity, Login.class);
		activity.startActivity(intent);
	}
}
