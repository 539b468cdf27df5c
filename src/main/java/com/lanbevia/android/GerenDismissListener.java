/*
 * Dialog button handler that closes the dialog it was clicked in.
 */
package com.lanbevia.android;

import android.content.DialogInterface;

final class GerenDismissListener implements DialogInterface.OnClickListener {
	GerenDismissListener(final Geren geren) {
		this.geren = geren;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
		// Dismissal is the only action, whichever button was pressed.
		dialog.dismiss();
	}

	final Geren geren;
}
