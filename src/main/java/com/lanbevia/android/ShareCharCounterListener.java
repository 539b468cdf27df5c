package com.lanbevia.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches a text field for Sharesina. All three TextWatcher callbacks return straight away, so
 * edits to the field cause no side effect here.
 */
final class ShareCharCounterListener implements TextWatcher {
	ShareCharCounterListener(final Sharesina sharesina, final Sharesina share) {
		this.sharesina = sharesina;
	}

	@Override
	public final void afterTextChanged(final Editable s) {
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
	}

	final Sharesina sharesina;
}
