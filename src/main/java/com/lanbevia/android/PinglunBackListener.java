/*
 * Click handler that calls finish on the Pinglun activity it holds, closing that activity.
 */
package com.lanbevia.android;

import android.view.View;

final class PinglunBackListener implements View.OnClickListener {

	final Pinglun activity;

	PinglunBackListener(Pinglun pinglun) {
		activity = pinglun;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
