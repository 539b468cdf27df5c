/*
 * Click handler that closes the Aboutapp activity it was built with by calling finish on it.
 */
package com.lanbevia.android;

import android.view.View;

final class AboutappFinishListener implements View.OnClickListener {
	final Aboutapp activity;

	AboutappFinishListener(Aboutapp activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
