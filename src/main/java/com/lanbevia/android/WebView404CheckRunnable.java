/*
 * Runs off the main thread to check WebView404's loginUrl and passes the result to its handler as
 * a Message.
 */
package com.lanbevia.android;

import android.os.Message;

final class WebView404CheckRunnable implements Runnable {
	WebView404CheckRunnable(final WebView404 webView404) {
		this.webView404 = webView404;
	}

	public final void run() {
		// A new Message has what 0, so only an exact 404 status gets what 404.
		Message message = new Message();

		if (WebView404.getStatusCode(webView404.loginUrl) == 404) {
			message.what = 404;
		}
		webView404.handler.sendMessage(message);
	}

	final WebView404 webView404;
}
