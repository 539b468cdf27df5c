/*
 * Sends the baby's profile to the server from a background thread as a multipart form. The
 * credential fields come from Setting.prefs by login type, the same way as in the other upload
 * threads. After them come the kid id, name, birthday text and gender. Any completed request
 * stores the body in setting.result and signals saveHandler, which saves prefs; an exception goes
 * to doneHandler, which only closes the screen.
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

final class KidProfileUpdateThread extends Thread
{
	final Setting setting;

	KidProfileUpdateThread(Setting paramSetting)
	{
		this.setting = paramSetting;
	}

	@Override
	public final void run()
	{
		HttpClient localHttpClient = new DefaultHttpClient();
		try
		{
		    localHttpClient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
		    HttpPost localHttpPost = new HttpPost("https://www.parenting-site.example/api/account/update_kid_profile.json");
			MultipartEntity localMultipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			
			//Login Type
			String loginType = this.setting.prefs.getString("type", "");
			
			// Any type other than baidu or sina, the empty default included, uses the stored
			// username (spaces removed) and password.
			if ((!loginType.equals("baidu")) && (!loginType.equals("sina")))
			{
				String username = this.setting.prefs.getString("username", null);
				username = username.replace(" ", "");
				String password = this.setting.prefs.getString("password", null);
				localMultipartEntity.addPart("username", new StringBody(username));
				localMultipartEntity.addPart("password", new StringBody(password));
			}
			else
			{
				// Token logins send the provider email, spaces stripped and URL-encoded, as
				// username, with token_type and the provider token under its provider-named key;
				// setting.email keeps the cleaned email.
				if (loginType.equals("baidu"))
				{
					this.setting.email = this.setting.prefs.getString("emailbaidu", null);
					String token = this.setting.prefs.getString("tokenbaidu", null);
					this.setting.email = this.setting.email.replace(" ", "");
					localMultipartEntity.addPart("username", new StringBody(URLEncoder.encode(this.setting.email, "UTF-8")));
					localMultipartEntity.addPart("token_type", new StringBody("baidu"));
					localMultipartEntity.addPart("password", new StringBody("YOUR_TOKEN_PASSWORD"));
					localMultipartEntity.addPart("tokenbaidu", new StringBody(token));
				}
				else
				{
					this.setting.email = this.setting.prefs.getString("emailsina", null);
					String token = this.setting.prefs.getString("tokensina", null);
					this.setting.email = this.setting.email.replace(" ", "");
					localMultipartEntity.addPart("username", new StringBody(URLEncoder.encode(this.setting.email, "UTF-8")));
					localMultipartEntity.addPart("token_type", new StringBody("sina"));
					localMultipartEntity.addPart("password", new StringBody("YOUR_TOKEN_PASSWORD"));
					localMultipartEntity.addPart("tokensina", new StringBody(token));
				}
			}
			
			//Attach addition information
			if (this.setting.kidId.length() > 1)
				localMultipartEntity.addPart("id", new StringBody(URLEncoder.encode(this.setting.kidId, "UTF-8")));
			localMultipartEntity.addPart("name", new StringBody(URLEncoder.encode(this.setting.babyName, "UTF-8")));
			// The birthday is taken as shown in Setting.birthdayView, which SettingDateListener
			// fills from the picker.
			localMultipartEntity.addPart("birthday", new StringBody(URLEncoder.encode(Setting.birthdayView.getText().toString(), "UTF-8")));
			// 男 (male) maps to "m"; any other value, including 女, maps to "w".
			if (this.setting.gender.equals("男"))
				localMultipartEntity.addPart("gender", new StringBody(URLEncoder.encode("m", "UTF-8")));
			else
				localMultipartEntity.addPart("gender", new StringBody(URLEncoder.encode("w", "UTF-8")));
	  		
			//HTTP Post, and read response
			localHttpPost.setEntity(localMultipartEntity);
			HttpResponse localHttpResponse = localHttpClient.execute(localHttpPost);
			BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(localHttpResponse.getEntity().getContent(), "UTF-8"));
			StringBuilder localStringBuilder = new StringBuilder();
			while (true)
			{
				String line = localBufferedReader.readLine();
				if (line == null)
					break;
				localStringBuilder.append(line);
			}
			// Lines are joined without separators, and the status code is not checked, so any
			// response that completes counts as a save.
			this.setting.result = localStringBuilder.toString();
			this.setting.saveHandler.sendEmptyMessage(0);
		}
		catch (Exception localException)
		{
				// Only failures that throw end up here, skipping the prefs writes done by
				// SettingSaveHandler.
				this.setting.doneHandler.sendEmptyMessage(0);
		}
		finally
		{
			// Always shuts the connection manager down, whether or not the request succeeded.
			localHttpClient.getConnectionManager().shutdown();
		}
	}
}
