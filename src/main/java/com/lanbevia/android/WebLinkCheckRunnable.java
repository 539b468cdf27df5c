/*
 * One instance runs twice. First it runs off the UI thread, where statusCode is still 0 and is
 * fetched. Then it is posted to the view's thread, where the stored code picks stop or load.
 */
package com.lanbevia.android;

import android.webkit.WebView;

/**
 * Checks a tapped http link off the UI thread, then posts itself back to the view, which stops
 * on a 404 and loads the link otherwise.
 */
final class WebLinkCheckRunnable implements Runnable {
	WebLinkCheckRunnable(final WebView view, final String url) {
		this.view = view;
		this.url = url;
	}

	public final void run() {
		if (statusCode == 0) {
			statusCode = WebView404.getStatusCode(url);
			view.post(this);
		}
		else if (statusCode == 404) {
			view.stopLoading();
		}
		else {
			view.loadUrl(url);
		}
	}

	private final WebView view;
	private final String url;
	private int statusCode;
}
