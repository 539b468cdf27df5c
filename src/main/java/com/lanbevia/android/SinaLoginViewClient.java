/*
 * Watches the URLs of WebSina's login WebView. When one carries every account parameter, it cuts
 * them out, stores them in WebSina's preferences and ends the screen. A missing "babyname" sends
 * the user to Setting; otherwise the activity finishes with result code 100.
 */
package com.lanbevia.android;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class SinaLoginViewClient extends WebViewClient {
	SinaLoginViewClient(final WebSina webSina) {
		this.webSina = webSina;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view,
			final String url) {
		// The six keys must appear in this order, or the URL is only loaded.
		if (url.matches(".*token=.*expire_at=.*user_name=.*user_id=.*email=.*logo=.*")) {
			// Each value ends one character before the next key, so exactly one separator between
			// pairs is assumed; logo takes the rest of the string.
			final String token
			= url.substring(url.indexOf("token=") + 6, url
					.indexOf("expire_at") - 1);
			final String expire_at
			= url.substring(url.indexOf("expire_at=") + 10, url
					.indexOf("user_name=") - 1);
			String user_name = url.substring(url.indexOf("user_name=") + 10, url
					.indexOf("user_id=") - 1);
			final String user_id
			= url.substring(url.indexOf("user_id=") + 8, url.indexOf("email=") - 1);
			String email
			= url.substring(url.indexOf("email=") + 6, url.indexOf("logo=") - 1);
			final String logo
			= url.substring(url.indexOf("logo=") + 5, url.length());

			// Both decodes share one try; UTF-8 is always supported, so neither is expected to
			// throw.
			try {
				user_name = URLDecoder.decode(user_name, "UTF-8");
				email = URLDecoder.decode(email, "UTF-8");
			}
			catch (final UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			webSina.prefs.edit().putString("type", "sina").commit();
			webSina.prefs.edit().putString("typesina", "sina").commit();
			webSina.prefs.edit().putString("tokensina", token).commit();
			webSina.prefs.edit().putString("expire_atsina", expire_at).commit();
			webSina.prefs.edit().putString("user_id", user_id).commit();
			webSina.prefs.edit().putString("emailsina", email).commit();
			// The logo value is stored with a fixed site address in front, so the saved value is a
			// full address.
			webSina.prefs.edit().putString("logo",
					"http://www.parenting.example" + logo).commit();
			webSina.prefs.edit().putString("user_name", user_name).commit();
			webSina.prefs.edit().putString("nickname", user_name).commit();

			// Logout removes this key, so the "" default yields length 0 and routes the user to
			// Setting.
			if (webSina.prefs.getString("babyname", "").length() < 2) {
				final Intent intent = new Intent();
				intent.setClass(webSina, Setting.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				webSina.startActivity(intent);
				webSina.finish();
			}
			else {
				final Intent intent = new Intent();
				final Bundle bundle = new Bundle();
				intent.putExtras(bundle);
				// Code 100 with an empty bundle tells the calling activity's onActivityResult that
				// login succeeded.
				webSina.setResult(100, intent);

				webSina.finish();
			}
		}

		// Returning true stops the WebView from loading by itself; this loadUrl does the load.
		view.loadUrl(url);
		return true;
	}

	final WebSina webSina;
}
