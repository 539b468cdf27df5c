/*
 * Opens the Aboutmms screen on top of the Geren activity when the bound view is clicked.
 */
package com.lanbevia.android;

import android.content.Intent;
import android.view.View;

final class GerenAboutMmsClickListener implements View.OnClickListener {
	GerenAboutMmsClickListener(final Geren geren) {
		this.geren = geren;
	}

	public final void onClick(final View v) {

		// Geren is the Context, so Aboutmms goes on Geren's task.
		final Intent intent = new Intent(geren, Aboutmms.class);
		geren.startActivity(intent);

	}

	final Geren geren;
}
