/*
 * Sends POST requests to a URL and returns the response body as one string. post parses the URL
 * and delegates to postUri. postUri adds an optional header from ApiConfig, an Authentication
 * header built from an MD5 hex digest of a fixed key, and an uncheck header when
 * ApiConfig.skipCheck is set, then reads the body. Every failure reaches the caller as an
 * ApiException carrying one fixed network-error message. All calls share one static HttpClient.
 */
package com.lanbevia.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;

import com.config.ApiConfig;
import com.lanbevia.error.ApiException;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;

public final class HttpHelper {

  /**
   * The constructor sets the static client while the static instance field is being initialized.
   * Static initializers run in textual order, so httpClient must never get an initializer of its
   * own, or it would overwrite this client.
   */
  private HttpHelper() {
    httpClient = new DefaultHttpClient();
  }

  private static final HttpHelper instance = new HttpHelper();

  private static HttpClient httpClient;

  private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

  public static final HttpHelper getInstance() {
    return instance;
  }

  /**
   * IOException, ApiException and URISyntaxException are all replaced by a new ApiException with
   * httpErrorMsg, so the caller always sees the same network-failure text.
   */
  public static String post(String url) throws ApiException {
    try {
      URI uri = new URI(url);
      return postUri(uri);
    } catch (IOException ex) {
      throw new ApiException(httpErrorMsg);
    } catch (ApiException ex) {
      throw new ApiException(httpErrorMsg);
    } catch (URISyntaxException ex) {
      throw new ApiException(httpErrorMsg);
    }
  }

  private static final String httpErrorMsg = "网络连接失败，请检查网络设置。";

  private static String postUri(URI uri) throws IOException, ApiException {
    BufferedReader in = null;
    try {
      HttpRequestBase request = new HttpPost(uri);
      String key = "YOUR_API_SECRET";
      String authentication = DigestUtils.md5Hex(key);
      if (ApiConfig.headerValue != null) {
        request.addHeader(new BasicHeader(ApiConfig.headerName, ApiConfig.headerValue));
      }
      request.addHeader(new BasicHeader("Authentication", "shanauth " + authentication));
      if (ApiConfig.skipCheck == true) {
        request.addHeader("uncheck", "1");
      }
      HttpResponse response = httpClient.execute(request);
      in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
      StringBuffer sb = new StringBuffer("");
      String line = "";
      while ((line = in.readLine()) != null) {
        sb.append(line);
      }

      return sb.toString();
    } catch (ClientProtocolException e) {
      throw new ApiException(e);
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException ex) {
          throw new ApiException(ex);
        }
      }
    }
  }
}
