/*
 * Shows WebView404's progress bar when a new load starts after a finished one, tracking state in
 * the shared loaded flag.
 */
package com.lanbevia.android;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebView404ChromeClient extends WebChromeClient {
	WebView404ChromeClient(final WebView404 webView404) {
		this.webView404 = webView404;
	}

	@Override
	public final void onProgressChanged(final WebView view,
			final int newProgress) {

		// Because loaded is set at 100 percent, only the first progress event below 100 after a
		// finished load shows the bar again.
		if (newProgress >= 100) {
			webView404.loaded = true;
		}
		else {
			if (webView404.loaded) {

				try {
					webView404.progressBar.setVisibility(View.VISIBLE);
				}
				catch (final Exception e) {
					;
				}

			}
			webView404.loaded = false;
		}

	}

	final WebView404 webView404;
}
