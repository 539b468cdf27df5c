/*
 * Click handler that calls the activity's sendComment; any Exception it throws is caught and
 * printed, and the screen stays open.
 */
package com.lanbevia.android;

import android.view.View;

final class PinglunSubmitListener implements View.OnClickListener {
	final Pinglun activity;

	PinglunSubmitListener(Pinglun pinglun) {
		activity = pinglun;
	}

	public final void onClick(View view) {
		try {
			activity.sendComment();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
