/*
 * Runs on the thread that created it and loads calendarUrl into WebSina's WebView unless the check
 * reported 404.
 */
package com.lanbevia.android;

import android.os.Handler;
import android.os.Message;

final class WebSinaHandler extends Handler {
	WebSinaHandler(final WebSina webSina) {
		this.webSina = webSina;
	}

	@Override
	public final void handleMessage(final Message message) {

		if (message.what != 404) {
			if (webSina.userId != null) {
				// Assumes calendarUrl already has a query string; the field itself is changed, so
				// the id stays on it.
				webSina.calendarUrl += "&id=" + webSina.userId;
			}
			webSina.webView.loadUrl(webSina.calendarUrl);
		}


	}

	final WebSina webSina;
}
