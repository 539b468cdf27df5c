/*
 * Runs off the main thread to check WebSina's calendarUrl and reports the result to its handler.
 */
package com.lanbevia.android;

import android.os.Message;

final class WebSinaCheckRunnable implements Runnable {
	WebSinaCheckRunnable(final WebSina webSina) {
		this.webSina = webSina;
	}

	public final void run() {
		// A new Message has what 0, so only a 404 status is marked.
		Message message = new Message();

		if (WebSina.getStatusCode(webSina.calendarUrl) == 404) {
			message.what = 404;
		}
		webSina.handler.sendMessage(message);
	}

	final WebSina webSina;
}
