/*
 * Starts feedback submission and logs any exception instead of letting it crash the click.
 */
package com.lanbevia.android;

import android.view.View;

final class YijianSubmitClickListener implements View.OnClickListener {
	YijianSubmitClickListener(final Yijian yijian) {
		this.yijian = yijian;
	}

	public void onClick(final View v) {

		try {
			// Exceptions raised inside submitFeedback stop here, so the screen stays open.
			yijian.submitFeedback();
		}
		catch (final Exception e) {
			e.printStackTrace();
		}

	}

	final Yijian yijian;
}
