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

/**
 * Web page screen for login. It holds the "isclose" flag from the intent and the stored user id.
 */
public class WebView404 extends Activity {
	WebView webView;
	ProgressBar progressBar;
	SharedPreferences prefs;

	String loginUrl="http://www.babyapp.example/account/login_from_baidu?from=lama";//登录
    
	private ImageView imageView = null;
	boolean loaded=false;
	String userId=null;
	String closeFlag="no";

	// Sends a HEAD request and returns the HTTP status code, or -1 on failure
	static int getStatusCode(String url) {
		int statusCode = -1;
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpHead head = new HttpHead(url);
			// This blocks until the server answers. Only IOException is caught; any other
			// exception reaches the caller.
			statusCode = client.execute(head).getStatusLine().getStatusCode();
		} catch (IOException e) {
		} finally {
			client.getConnectionManager().shutdown();
		}
		return statusCode;
	}
	
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.viewweb);  
          
        
        webView = (WebView) findViewById(R.id.web_view_news);
        // closeFlag is null when the intent has no "isclose" extra; the login client reads that as
        // "no".
        closeFlag=this.getIntent().getStringExtra("isclose");
       
        prefs = getSharedPreferences("UserInfo",Activity.MODE_PRIVATE);
        userId=prefs.getString("user_id", null);
        
        
        webView.getSettings().setJavaScriptEnabled(true);  
        
        // A WebView keeps only its last client: the login client, which reads the token from the
        // redirect.
        webView.setWebViewClient(new BaiduLoginViewClient(this));  
        
        new Thread(new WebView404CheckRunnable(this)).start();

        webView.setWebChromeClient(new WebView404ChromeClient(this));
    }  
      
    @Override  
    protected void onDestroy() {  
        webView = null;  
        super.onDestroy();  
    } 
    
    /**
     * As a field initializer, this runs before onCreate even though it is declared after it.
     */
    Handler handler = new WebView404Handler(this);
    
}
