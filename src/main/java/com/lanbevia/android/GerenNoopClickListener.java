/*
 * Click listener that consumes clicks without doing anything.
 */
package com.lanbevia.android;

import android.view.View;

final class GerenNoopClickListener implements View.OnClickListener {
	GerenNoopClickListener(final Geren geren) {
		this.geren = geren;
	}

	/**
	 * The body is empty, so clicks have no effect.
	 */
	public final void onClick(final View v) {

	}

	final Geren geren;
}
