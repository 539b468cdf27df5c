/*
 * Finishes a web login by watching the URLs the login WebView navigates to. Once a URL carries
 * every account parameter, it cuts the values out, stores them in the WebView404's preferences and
 * leaves the screen. Where it goes next depends on the saved "babyname" and on closeFlag.
 */
package com.lanbevia.android;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class BaiduLoginViewClient extends WebViewClient {
	BaiduLoginViewClient(final WebView404 webView404) {
		this.webView404 = webView404;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view,
			final String url) {
		// The pattern needs all six keys in exactly this order; any other URL goes straight to the
		// load at the end.
		if (url.matches(".*token=.*expire_at=.*user_name=.*user_id=.*email=.*logo=.*")) {
			// Each value runs from just after its key to one character before the next key, so
			// exactly one separator is assumed between pairs: for "token=ab&expire_at=9", the
			// start is indexOf+6 at "a" and the end is the "&", giving "ab".
			final String token
			= url.substring(url.indexOf("token=") + 6, url
					.indexOf("expire_at") - 1);
			final String expire_at
			= url.substring(url.indexOf("expire_at=") + 10, url
					.indexOf("user_name=") - 1);
			String user_name = url.substring(url.indexOf("user_name=") + 10, url
					.indexOf("user_id=") - 1);
			final String user_id
			= url.substring(url.indexOf("user_id=") + 8, url
					.indexOf("email=") - 1);
			String email = url.substring(url.indexOf("email=") + 6, url
					.indexOf("logo=") - 1);
			final String logo
			= url.substring(url.indexOf("logo=") + 5, url.length());

			// Every Java platform must support UTF-8, so these catches are not expected to run.
			try {
				email = URLDecoder.decode(email, "UTF-8");
			}
			catch (final UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			try {
				user_name = URLDecoder.decode(user_name, "UTF-8");
			}
			catch (final UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			webView404.prefs.edit().putString("type", "baidu").commit();
			webView404.prefs.edit().putString("typebaidu", "baidu").commit();
			webView404.prefs.edit().putString("tokenbaidu", token).commit();
			webView404.prefs.edit().putString("expire_atbaidu", expire_at).commit();
			webView404.prefs.edit().putString("user_id", user_id).commit();
			webView404.prefs.edit().putString("emailbaidu", email).commit();
			webView404.prefs.edit().putString("logo", logo).commit();
			webView404.prefs.edit().putString("user_name", user_name).commit();
			webView404.prefs.edit().putString("nickname", user_name).commit();

			// Logout stores null here, which removes the key, so the "" default gives length 0 and
			// the user is sent to Setting first.
			if (webView404.prefs.getString("babyname", "").length() < 2) {

				final Intent intent = new Intent();
				intent.setClass(webView404, Setting.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				webView404.startActivity(intent);
				webView404.finish();
			}
			else {
				// With closeFlag "yes" the activity only finishes, which returns to the screen
				// that opened it.
				if ("yes".equals(webView404.closeFlag)) {
					webView404.finish();
				}
				else {
					final Intent intent = new Intent();
					intent.setClass(webView404, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					webView404.startActivity(intent);
					webView404.finish();
				}
			}
		}

		// Returning true keeps the WebView from loading the URL itself; the explicit loadUrl does
		// it instead.
		view.loadUrl(url);
		return true;
	}

	final WebView404 webView404;
}
