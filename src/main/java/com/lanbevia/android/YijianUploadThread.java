/*
 * Posts Yijian's feedback text as a multipart form on a background thread. Credentials come from
 * saved preferences and depend on the stored login type. The outcome goes back through Yijian's
 * handlers: submitHandler on success and errorHandler otherwise, so the UI is only touched on the
 * handlers' own thread.
 */
package com.lanbevia.android;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

final class YijianUploadThread extends Thread {
	YijianUploadThread(final Yijian yijian) {
		this.yijian = yijian;
	}

	@Override
	public final void run() {
		final HttpClient client = new DefaultHttpClient();
		try {
			// Asks the client to send request text as UTF-8.
			client.getParams().setParameter(
					"http.protocol.content-charset", "UTF-8");
			final HttpPost post = new HttpPost(
					"https://www.parenting.example/api/statuses/upload.json");
			final MultipartEntity entity
			= new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);

			// The "" default keeps equals from failing when no login type is stored.
			if (yijian.prefs.getString("type", "").equals("baidu")) {

				// Stored on Yijian, so the activity can read the email used for this post.
				yijian.userEmail = yijian.prefs.getString("emailbaidu", null);

				String token
				= yijian.prefs.getString("tokenbaidu", null);
				entity.addPart("username", new StringBody(yijian.userEmail));
				entity.addPart("password", new StringBody("PASSWORD_PLACEHOLDER"));
				entity.addPart("token", new StringBody(token));

			}
			else {
				// Otherwise the saved "username" and "password" keys supply the credentials.
				entity.addPart("username", new StringBody(
						yijian.prefs.getString("username", null)));
				entity.addPart("password", new StringBody(
						yijian.prefs.getString("password", null)));
			}

			// All spaces are removed from the text before it is URL-encoded into the "status"
			// part.
			yijian.content = yijian.content.replace(" ", "");
			entity.addPart("status", new StringBody(URLEncoder.encode(
					yijian.content, "UTF-8")));

			post.setEntity(entity);
			final HttpResponse response = client.execute(post);
			final BufferedReader br = new BufferedReader(
					new InputStreamReader(
							response.getEntity().getContent(), "UTF-8"));
			String temp;
			StringBuilder stat = new StringBuilder();
			// readLine drops line breaks, so the body is compared as a single joined string.
			while ((temp = br.readLine()) != null) {
				stat.append(temp);
			}
			yijian.responseText = stat.toString();
			// Success needs both status 200 and a body that is not exactly "error"; any other
			// response counts as a failure.
			if (response.getStatusLine().getStatusCode() == 200
					&& !yijian.responseText.equals("error")) {
				yijian.submitHandler.sendEmptyMessage(0);
			}
			else {
				yijian.errorHandler.sendEmptyMessage(0);
			}


		}
		catch (final Exception v) {
			yijian.errorHandler.sendEmptyMessage(0);
		}
		finally {
			// Runs on every path and releases this client's connections.
			client.getConnectionManager().shutdown();
		}

	}

	final Yijian yijian;
}
