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
			if (WebSina.getStatusCode(url) == 404) {
				view.stopLoading();
				return true;
			}
		}

		view.loadUrl(url);
		return true;
	}

	final WebSina webSina;
}
