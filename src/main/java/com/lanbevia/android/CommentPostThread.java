/*
 * Posts a comment to the server from a background thread as a multipart form. The credential
 * fields come from Pinglun.prefs and depend on the stored login type; after them come the comment
 * text, the post id and the copy-post flag. The whole response body is stored in
 * pinglun.responseText. sendHandler is signalled only on HTTP 200 with a body other than "error";
 * every other outcome, thrown exceptions included, goes to failHandler.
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

final class CommentPostThread extends Thread
{
	final Pinglun pinglun;

	CommentPostThread(Pinglun paramPinglun)
	{
		this.pinglun = paramPinglun;
	}

	@Override
	public final void run()
	{
		HttpClient localHttpClient = new DefaultHttpClient();
		try
		{
		    //Http Post
		    localHttpClient.getParams().setParameter("http.protocol.content-charset", "UTF-8");

			HttpPost localHttpPost = new HttpPost("https://www.parenting-site.example/api/statuses/comment");
			MultipartEntity localMultipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			
			//Get Login Type
			String loginType = this.pinglun.prefs.getString("type", "");
			
			// Any login type other than baidu or sina, including the empty default, sends the
			// stored username with spaces removed, and the password.
			if ((!loginType.equals("baidu")) && (!loginType.equals("sina")))
			{
				String username = this.pinglun.prefs.getString("username", null).replace(" ", "");
				String password = this.pinglun.prefs.getString("password", null);
				localMultipartEntity.addPart("username", new StringBody(username));
				localMultipartEntity.addPart("password", new StringBody(password));
			}
			else
			{
				// Token logins send the provider email, spaces stripped and URL-encoded, as
				// username, together with token_type and the provider's token under its own key;
				// the cleaned email is also written back to pinglun.email.
				if (loginType.equals("baidu"))
				{
					this.pinglun.email = this.pinglun.prefs.getString("emailbaidu", null);
					String token = this.pinglun.prefs.getString("tokenbaidu", null);
					this.pinglun.email = this.pinglun.email.replace(" ", "");
					localMultipartEntity.addPart("username", new StringBody(URLEncoder.encode(this.pinglun.email, "UTF-8")));
					localMultipartEntity.addPart("token_type", new StringBody("baidu"));
					localMultipartEntity.addPart("password", new StringBody("YOUR_TOKEN_PASSWORD"));
					localMultipartEntity.addPart("tokenbaidu", new StringBody(token));
				}
				else
				{
					this.pinglun.email = this.pinglun.prefs.getString("emailsina", null);
					String token = this.pinglun.prefs.getString("tokensina", null);
					this.pinglun.email = this.pinglun.email.replace(" ", "");
					localMultipartEntity.addPart("username", new StringBody(URLEncoder.encode(this.pinglun.email, "UTF-8")));
					localMultipartEntity.addPart("token_type", new StringBody("sina"));
					localMultipartEntity.addPart("password", new StringBody("YOUR_TOKEN_PASSWORD"));
					localMultipartEntity.addPart("tokensina", new StringBody(token));
				}
			}
			
			//Get Comment Text
			this.pinglun.commentText = this.pinglun.commentText.replace(" ", "");
			// All spaces were removed before encoding, so a comment typed as "a b" is sent as
			// "ab".
			String comment = URLEncoder.encode(this.pinglun.commentText, "UTF-8");
			localMultipartEntity.addPart("comment", new StringBody(comment));
			localMultipartEntity.addPart("id", new StringBody(this.pinglun.postId));
			
			// is_copy_post is "1" when postWeiboBox is checked and "0" otherwise.
			if (this.pinglun.postWeiboBox.isChecked())
				localMultipartEntity.addPart("is_copy_post", new StringBody("1"));
			else
				localMultipartEntity.addPart("is_copy_post", new StringBody("0"));
			
			localHttpPost.setEntity(localMultipartEntity);
			
			//Get Response
			HttpResponse localHttpResponse = localHttpClient.execute(localHttpPost);
			// Lines are joined with no separator, so line breaks in the response are lost.
			BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(localHttpResponse.getEntity().getContent(), "UTF-8"));
		
			StringBuilder localStringBuilder = new StringBuilder();

			while (true)
			{
				String line = localBufferedReader.readLine();
				if (line == null)
					break;
				localStringBuilder.append(line);
			}
			this.pinglun.responseText = localStringBuilder.toString();
			// Both checks must pass: a 200 whose body is exactly "error" still counts as a
			// failure.
			if ((localHttpResponse.getStatusLine().getStatusCode() == 200) && (!this.pinglun.responseText.equals("error")))
				this.pinglun.sendHandler.sendEmptyMessage(0);
			else
				this.pinglun.failHandler.sendEmptyMessage(0);
		}
		catch (Exception localException)
		{
				this.pinglun.failHandler.sendEmptyMessage(0);
		}
		finally
		{
			// Runs on success and on failure, releasing the client's connections after each post.
			localHttpClient.getConnectionManager().shutdown();
		}
	}
}
