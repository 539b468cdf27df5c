/*
 * Passes a click straight to Sharesina.submitShare and adds no checks of its own.
 */
package com.lanbevia.android;

import android.view.View;

final class ShareOkClickListener implements View.OnClickListener {
	ShareOkClickListener(final Sharesina sharesina) {
		this.sharesina = sharesina;
	}

	public void onClick(final View v) {
		sharesina.submitShare();
	}

	final Sharesina sharesina;
}
