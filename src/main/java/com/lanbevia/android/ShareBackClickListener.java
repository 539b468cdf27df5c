/*
 * Closes the Sharesina screen on a click by calling its finish, and does nothing else first.
 */
package com.lanbevia.android;

import android.view.View;

final class ShareBackClickListener implements View.OnClickListener {
	ShareBackClickListener(final Sharesina sharesina) {
		this.sharesina = sharesina;
	}

	public void onClick(final View v) {
		sharesina.finish();
	}

	final Sharesina sharesina;
}
