/*
 * Handles link clicks in WebView404's WebView, sending plain http links to a background check and
 * loading every other URL directly.
 */
package com.lanbevia.android;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebView404ViewClient extends WebViewClient {
	WebView404ViewClient(final WebView404 webView404) {
		this.webView404 = webView404;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view,
			final String url) {
		if (url.startsWith("http://")) {
			// The URL is not loaded here; WebLinkCheckRunnable gets the view and URL and decides.
			new Thread(new WebLinkCheckRunnable(view, url)).start();
			return true;
		}

		// https and other schemes bypass the check; returning true means the WebView never loads a
		// URL on its own.
		view.loadUrl(url);
		return true;
	}

	final WebView404 webView404;
}
