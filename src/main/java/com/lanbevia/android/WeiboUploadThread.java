/*
 * Sends Showok's image and share text as a multipart form to a remote status-upload endpoint on a
 * background thread, then reports the outcome through Showok's two handlers. The bitmap is encoded
 * to JPEG in memory. Credentials are chosen by the stored login type, and the Appdata location and
 * the status text are added. The whole response body is then read. A 200 status whose body is not
 * exactly "error" signals handler; any other status, an "error" body or any exception signals
 * secondHandler. While building the request it also overwrites Showok's email and shareContent
 * fields.
 */
package com.lanbevia.android;

import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

final class WeiboUploadThread extends Thread
{
  final Showok showok;
  private final Bitmap bitmap;

  WeiboUploadThread(Showok paramShowok, Bitmap paramBitmap)
  {
    this.showok = paramShowok;
    this.bitmap = paramBitmap;
  }

  @Override
  public final void run()
  {
    try
    {
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      // Quality 100 is the highest JPEG setting. The whole encoded image is held in one byte array
      // before sending.
      this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, localByteArrayOutputStream);
      byte[] imageBytes = localByteArrayOutputStream.toByteArray();
      HttpClient localHttpClient = new DefaultHttpClient();
      // Sets this client's content charset parameter to UTF-8.
      localHttpClient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
      HttpPost localHttpPost = new HttpPost("https://www.upload-service.example/api/statuses/upload.json?from=lama_baidu");
      // The file part is always sent with the file name forest.jpg, whatever the image is.
      ByteArrayBody localByteArrayBody = new ByteArrayBody(imageBytes, "forest.jpg");
      MultipartEntity localMultipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
      String loginType = this.showok.prefs.getString("type", "");
      // Plain accounts send their stored credentials; Baidu and Sina accounts send their token
      if ((!loginType.equals("baidu")) && (!loginType.equals("sina")))
      {
        // Spaces are stripped from the stored username. A missing username makes getString return
        // null, and the replace call then throws into the catch, which reports failure.
        String username = this.showok.prefs.getString("username", null).replace(" ", "");
        localMultipartEntity.addPart("username", new StringBody(username));
        localMultipartEntity.addPart("password", new StringBody(this.showok.prefs.getString("password", null)));
      }
      else if (loginType.equals("baidu"))
      {
        this.showok.email = this.showok.prefs.getString("emailbaidu", null);
        String token = this.showok.prefs.getString("tokenbaidu", null);
        // A missing emailbaidu makes this replace throw, which ends in the failure path through
        // secondHandler.
        this.showok.email = this.showok.email.replace(" ", "");
        // The email is URL-encoded inside the part, so an @ is sent as %40.
        localMultipartEntity.addPart("username", new StringBody(URLEncoder.encode(this.showok.email, "UTF-8")));
        localMultipartEntity.addPart("token_type", new StringBody("baidu"));
        localMultipartEntity.addPart("password", new StringBody("SHARED_PASSWORD_PLACEHOLDER"));
        localMultipartEntity.addPart("tokenbaidu", new StringBody(token));
      }
      else
      {
        this.showok.email = this.showok.prefs.getString("emailsina", null);
        String token = this.showok.prefs.getString("tokensina", null);
        // A missing emailsina makes this replace throw, so the upload is reported as failed.
        this.showok.email = this.showok.email.replace(" ", "");
        localMultipartEntity.addPart("username", new StringBody(URLEncoder.encode(this.showok.email, "UTF-8")));
        localMultipartEntity.addPart("token_type", new StringBody("sina"));
        localMultipartEntity.addPart("password", new StringBody("SHARED_PASSWORD_PLACEHOLDER"));
        localMultipartEntity.addPart("tokensina", new StringBody(token));
      }
      // The weibo id is the literal -1, and URL-encoding leaves it unchanged.
      localMultipartEntity.addPart("sina_weibo_id", new StringBody(URLEncoder.encode("-1", "UTF-8")));
      localMultipartEntity.addPart("longitude", new StringBody(String.valueOf(Appdata.getAppInstance().getLongitude())));
      localMultipartEntity.addPart("latitude", new StringBody(String.valueOf(Appdata.getAppInstance().getLatitude())));
      // The stripped text is written back to Showok, so the activity keeps the version without
      // spaces. A null shareContent throws into the failure path.
      this.showok.shareContent = this.showok.shareContent.replace(" ", "");
      // URLEncoder turns each non-ASCII character into UTF-8 %XX escapes; for example, one Chinese
      // character becomes three %XX groups.
      localMultipartEntity.addPart("status", new StringBody(URLEncoder.encode(this.showok.shareContent, "UTF-8")));
      localMultipartEntity.addPart("pic", localByteArrayBody);
      localHttpPost.setEntity(localMultipartEntity);
      HttpResponse localHttpResponse = localHttpClient.execute(localHttpPost);
      // The body is decoded as UTF-8, whatever charset the response declares.
      BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(localHttpResponse.getEntity().getContent(), "UTF-8"));
      String response = "";
      // Lines are joined without separators, so a body of "err" and "or" on two lines still
      // compares equal to "error".
      while (true)
      {
        String line = localBufferedReader.readLine();
        if (line == null)
        {
          // The status code and body are checked only after the stream is exhausted, so one of the
          // two handlers receives exactly one message per run.
          if ((localHttpResponse.getStatusLine().getStatusCode() != 200) || (response.equals("error")))
            this.showok.secondHandler.sendEmptyMessage(0);
          else
            this.showok.handler.sendEmptyMessage(0);
          return;
        }
        response = response + line;
      }
    }
    catch (Exception localException)
    {
      // Any exception, such as a null value from missing preferences or a network error, is
      // reported the same way as a server failure.
      this.showok.secondHandler.sendEmptyMessage(0);
    }
  }
}
