/*
 * Dialog button handler that dismisses the dialog first and then passes its MainActivity to the
 * static MainActivity.clearCookiesAndExit.
 */
package com.lanbevia.android;

import android.content.DialogInterface;

final class MainConfirmDialogListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	MainConfirmDialogListener(MainActivity activity1) {
		activity = activity1;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		MainActivity.clearCookiesAndExit(activity);
	}
}
