/*
 * Shows WebSina's progress bar when a new load starts after a finished one, using the shared
 * loaded flag.
 */
package com.lanbevia.android;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebSinaChromeClient extends WebChromeClient {
	WebSinaChromeClient(final WebSina webSina) {
		this.webSina = webSina;
	}

	@Override
	public final void onProgressChanged(final WebView view,
			final int newProgress) {

		// loaded is set at 100 percent, so the bar is made visible only on the first progress
		// event below 100 after a finished load.
		if (newProgress >= 100) {
			webSina.loaded = true;
		}
		else {
			if (webSina.loaded) {
				try {
					webSina.progressBar.setVisibility(View.VISIBLE);
				}
				catch (final Exception e) {
					;
				}
			}
			webSina.loaded = false;
		}

	}

	final WebSina webSina;
}
