/*
 * Activity that shows a page in a WebView with JavaScript enabled and reads the saved user id from
 * the UserInfo preferences. onCreate inflates the layout, reads user_id, installs
 * SinaLoginViewClient, starts a background thread running WebSinaCheckRunnable and then sets
 * WebSinaChromeClient. The handler field is built together with the activity and is handed the
 * activity. getStatusCode probes a URL with a HEAD request.
 */
package com.lanbevia.android;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.IOException;

import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

public class WebSina extends Activity {
	WebView webView;
	ProgressBar progressBar; 
	SharedPreferences prefs;
	
	String calendarUrl="http://www.babyapp.example/api/account/baby_calendar_mobile?from=lama_iphone&from_android=true";//宝宝成长日历
    
	private ImageView imageView = null;
	boolean loaded=false;
	String userId=null;
	/**
	 * Because it is created while the activity is constructed, this handler is bound to the main
	 * thread's looper.
	 */
	Handler handler = new WebSinaHandler(this);

	// Sends a HEAD request and returns the HTTP status code, or -1 on failure
	static int getStatusCode(String url) {
		// The value stays -1 when execute throws an IOException, which is swallowed.
		int statusCode = -1;
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpHead head = new HttpHead(url);
			statusCode = client.execute(head).getStatusLine().getStatusCode();
		} catch (IOException e) {
		} finally {
			// The finally block shuts down the connection manager on both the success and failure
			// paths, so each call creates and discards its own client.
			client.getConnectionManager().shutdown();
		}
		return statusCode;
	}
	
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.viewweb);  
          
        
        webView = (WebView) findViewById(R.id.web_view_news);  
        prefs = getSharedPreferences("UserInfo",Activity.MODE_PRIVATE);
        // userId is null when no user_id has been saved.
        userId=prefs.getString("user_id", null);
        
       
      
        webView.getSettings().setJavaScriptEnabled(true);  
        
        // A WebView keeps only the last client given to it: the login client, which reads the token
        // from the redirect.
        webView.setWebViewClient(new SinaLoginViewClient(this));  
        
        new Thread(new WebSinaCheckRunnable(this)).start();

        webView.setWebChromeClient(new WebSinaChromeClient(this));
    }  
      
    @Override  
    protected void onDestroy() {  
        // Setting webView to null on destroy drops this activity's reference to the view.
        webView = null;  
        super.onDestroy();  
    } 
    
}
