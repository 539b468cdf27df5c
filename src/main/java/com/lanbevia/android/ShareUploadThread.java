/*
 * Builds one multipart POST from Sharesina's bitmap and text, the saved account and Appdata's last
 * location, and sends it from a background thread. A prefs type of baidu or sina sends that type's
 * stored email and token; any other type sends the plain username and password. Only HTTP 200
 * signals uploadHandler; any other status or any exception falls through to resultHandler, so each
 * run signals exactly one handler.
 */
package com.lanbevia.android;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Uploads the page and the text of Sharesina with the user's account and location, as
 * WeiboUploadThread does for Showok.
 */
final class ShareUploadThread extends Thread {
	ShareUploadThread(final Sharesina sharesina) {
		this.sharesina = sharesina;
	}

	@Override
	public final void run() {
		try {
			final ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// The whole page is encoded at quality 100 into memory before any connection opens.
			sharesina.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			final HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
			final HttpPost post = new HttpPost(
					"https://www.upload-service.example/api/statuses/upload.json?from=lama_baidu");
			final MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			final String type = sharesina.prefs.getString("type", "");
			// type defaults to the empty string, which takes the username branch.
			if (!type.equals("baidu") && !type.equals("sina")) {
				// A missing username makes getString return null and replace throw, and the catch
				// below turns that into the failure message.
				entity.addPart("username", new StringBody(
						sharesina.prefs.getString("username", null).replace(" ", "")));
				entity.addPart("password", new StringBody(sharesina.prefs.getString("password", null)));
			}
			else {
				// The key is built from the type, for example emailsina, and the cleaned email is
				// also written back to Sharesina.email.
				sharesina.email = sharesina.prefs.getString("email" + type, null).replace(" ", "");
				entity.addPart("username", new StringBody(URLEncoder.encode(sharesina.email, "UTF-8")));
				entity.addPart("token_type", new StringBody(type));
				entity.addPart("password", new StringBody("SHARED_PASSWORD_PLACEHOLDER"));
				// The part name also carries the type, for example tokenbaidu.
				entity.addPart("token" + type, new StringBody(sharesina.prefs.getString("token" + type, null)));
			}
			entity.addPart("sina_weibo_id", new StringBody(URLEncoder.encode("-1", "UTF-8")));
			// These are the values MainLocationListener last stored in Appdata.
			entity.addPart("longitude", new StringBody(String.valueOf(Appdata.getAppInstance().getLongitude())));
			entity.addPart("latitude", new StringBody(String.valueOf(Appdata.getAppInstance().getLatitude())));
			// Spaces are removed before encoding, so the posted status contains none.
			entity.addPart("status", new StringBody(URLEncoder.encode(sharesina.content.replace(" ", ""), "UTF-8")));
			entity.addPart("pic", new ByteArrayBody(stream.toByteArray(), "forest.jpg"));
			post.setEntity(entity);
			final HttpResponse response = client.execute(post);
			// The reply body is read to the end and discarded; only the status code decides the
			// outcome.
			EntityUtils.consume(response.getEntity());
			if (response.getStatusLine().getStatusCode() == 200) {
				sharesina.uploadHandler.sendEmptyMessage(0);
				return;
			}
		}
		catch (final Exception e) {
			e.printStackTrace();
		}
		sharesina.resultHandler.sendEmptyMessage(0);
	}

	final Sharesina sharesina;
}
