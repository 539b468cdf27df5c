/*
 * Uploads the parent's nickname and identity from a background thread as a multipart form, with
 * credential fields chosen by the stored login type. Any completed request stores the body in
 * profile.responseText and signals saveHandler, which decides success by looking for "error".
 * Thrown exceptions signal saveFailHandler, and the client's connections are shut down in every
 * case.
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

final class ProfileUpdateThread extends Thread
{
	final Profile profile;

	ProfileUpdateThread(Profile paramProfile)
	{
		this.profile = paramProfile;
	}

	@Override
	public final void run()
	{
		HttpClient localHttpClient = new DefaultHttpClient();
		try
		{
			//Preparing
		    localHttpClient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
			HttpPost localHttpPost = new HttpPost("https://www.parenting-site.example/api/account/update_profile.json");
			MultipartEntity localMultipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			
			//Login type
			String loginType = this.profile.prefs.getString("type", "");
			// Non-token logins, including the empty default type, send the stored username with
			// spaces removed, and the password.
			if ((!loginType.equals("baidu")) && (!loginType.equals("sina")))
			{
				String username = this.profile.prefs.getString("username", null).replace(" ", "");
				String password = this.profile.prefs.getString("password", null);
				localMultipartEntity.addPart("username", new StringBody(username));
				localMultipartEntity.addPart("password", new StringBody(password));
			}
			else
			{
				// Token logins send the cleaned, URL-encoded provider email as username plus
				// token_type and the provider-keyed token; profile.email is overwritten with that
				// email.
				if (loginType.equals("baidu"))
				{
					this.profile.email = this.profile.prefs.getString("emailbaidu", null);
					String token = this.profile.prefs.getString("tokenbaidu", null);
					this.profile.email = this.profile.email.replace(" ", "");
					localMultipartEntity.addPart("username", new StringBody(URLEncoder.encode(this.profile.email, "UTF-8")));
					localMultipartEntity.addPart("token_type", new StringBody("baidu"));
					localMultipartEntity.addPart("password", new StringBody("YOUR_TOKEN_PASSWORD"));
					localMultipartEntity.addPart("tokenbaidu", new StringBody(token));
				}
				else
				{
					this.profile.email = this.profile.prefs.getString("emailsina", null);
					String token = this.profile.prefs.getString("tokensina", null);
					this.profile.email = this.profile.email.replace(" ", "");
					localMultipartEntity.addPart("username", new StringBody(URLEncoder.encode(this.profile.email, "UTF-8")));
					localMultipartEntity.addPart("token_type", new StringBody("sina"));
					localMultipartEntity.addPart("password", new StringBody("YOUR_TOKEN_PASSWORD"));
					localMultipartEntity.addPart("tokensina", new StringBody(token));
				}
			}
			
			//Profile information
			String nickText = this.profile.nickEdit.getText().toString();
			String identityText = this.profile.genderText.getText().toString();
			// Spaces are removed before URL-encoding, matching what ProfileSaveHandler later
			// stores as the nickname.
			String nick = URLEncoder.encode(nickText.replace(" ", ""), "UTF-8");
			String identity = identityText.replace(" ", "");
			localMultipartEntity.addPart("name", new StringBody(nick));
			// 爸爸 maps to "m" and every other identity to "w".
			if (identity.equals("爸爸"))
				localMultipartEntity.addPart("gender", new StringBody(URLEncoder.encode("m", "UTF-8")));
			else
				localMultipartEntity.addPart("gender", new StringBody(URLEncoder.encode("w", "UTF-8")));
			
			//HTTP Post
			localHttpPost.setEntity(localMultipartEntity);
			HttpResponse localHttpResponse = localHttpClient.execute(localHttpPost);
			BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(localHttpResponse.getEntity().getContent(), "UTF-8"));
	
			//Read the response
			StringBuilder localStringBuilder = new StringBuilder();
			while (true)
			{
				String line = localBufferedReader.readLine();
				if (line == null)
					break;
				localStringBuilder.append(line);
			}
			// Lines are joined with no separator; no status code check happens here, only the text
			// check in ProfileSaveHandler.
			this.profile.responseText = localStringBuilder.toString();
			this.profile.saveHandler.sendEmptyMessage(0);
		}
		catch (Exception localException)
		{
				this.profile.saveFailHandler.sendEmptyMessage(0);
		}
		finally
		{
			localHttpClient.getConnectionManager().shutdown();
		}
	}
}
