/*
 * Dialog button handler whose click just dismisses the dialog it came from and leaves the
 * MainActivity untouched.
 */
package com.lanbevia.android;

import android.content.DialogInterface;

final class MainCancelDialogListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	MainCancelDialogListener(MainActivity activity1) {
		activity = activity1;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
