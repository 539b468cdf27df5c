/*
 * Starts WebSina for a result with request code 0. The reply arrives in
 * Sharesina.onActivityResult, not in this listener.
 */
package com.lanbevia.android;

import android.content.Intent;
import android.view.View;

/**
 * Opens the Sina login; it answers with result code 100 (Sharesina.onActivityResult).
 */
final class ShareSinaClickListener implements View.OnClickListener {
	ShareSinaClickListener(final Sharesina sharesina) {
		this.sharesina = sharesina;
	}

	public void onClick(final View v) {
		sharesina.startActivityForResult(new Intent(sharesina, WebSina.class), 0);
	}

	final Sharesina sharesina;
}
