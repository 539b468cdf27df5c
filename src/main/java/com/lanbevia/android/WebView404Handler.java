/*
 * Runs on the thread that created it and loads loginUrl into WebView404's WebView unless the check
 * reported 404.
 */
package com.lanbevia.android;

import android.os.Handler;
import android.os.Message;

final class WebView404Handler extends Handler {
	WebView404Handler(final WebView404 webView404) {
		this.webView404 = webView404;
	}

	@Override
	public final void handleMessage(final Message message) {

		if (message.what != 404) {
			if (webView404.userId != null) {
				// Assumes loginUrl already has a query string; the field is changed in place, so
				// later readers see the id.
				webView404.loginUrl += "&id=" + webView404.userId;
			}
			webView404.webView.loadUrl(webView404.loginUrl);
		}


	}

	final WebView404 webView404;
}
