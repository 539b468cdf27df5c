/*
 * Applies the choice from Geren's GPS dialog to both the activity's fields and its saved
 * preferences.
 */
package com.lanbevia.android;

import android.content.DialogInterface;

final class GerenGpsDialogListener implements DialogInterface.OnClickListener {
	GerenGpsDialogListener(final Geren geren) {
		this.geren = geren;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
		// Index 0 means on; any other index, including a negative button code, means off.
		if (which == 0) {

			geren.gps = "on";
			geren.prefs.edit().putString("gps", "on").commit();
			// choice mirrors the selected index, so reopening the dialog can preselect it.
			geren.choice = 0;

		}
		else {

			geren.gps = "off";
			geren.prefs.edit().putString("gps", "off").commit();
			geren.choice = 1;

		}

		dialog.dismiss();
	}

	final Geren geren;
}
