/*
 * Handles link clicks in WebSina's WebView, sending plain http links to a background check and
 * loading every other URL directly.
 */
package com.lanbevia.android;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebSinaViewClient extends WebViewClient {
	WebSinaViewClient(final WebSina webSina) {
		this.webSina = webSina;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view,
			final String url) {
		if (url.startsWith("http://")) {
			// The URL is not loaded here; WebLinkCheckRunnable receives the view and decides.
			new Thread(new WebLinkCheckRunnable(view, url)).start();
			return true;
		}

		// https and other schemes skip the check; true means the WebView never loads a URL by
		// itself.
		view.loadUrl(url);
		return true;
	}

	final WebSina webSina;
}
