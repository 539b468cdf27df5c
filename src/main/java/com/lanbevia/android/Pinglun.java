/*
 * Comment screen for one post. onCreate takes the post id from Appdata and sets up the list with a
 * footer, the editor with CharCounter, and the back and submit buttons, then starts
 * LoadCommentsThread. loadComments fetches and parses comments into the comments list, and
 * showComments binds them to a new CommentAdapter. sendComment keeps the edited text in
 * commentText and starts CommentPostThread behind a progress dialog.
 */
package com.lanbevia.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.MapView;
import com.lanbevia.config.AppInfo;
import com.lanbevia.error.ApiException;
import com.lanbevia.http.HttpHelper;
import com.ui.CharCounter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pinglun extends Activity {
	ProgressDialog progressDialog;
	HttpHelper apiClient;
	/**
	 * Parsed comments as AppInfo records. The list is created with the first comment and never
	 * cleared here, so repeated loads append.
	 */
	ArrayList comments;
	CommentAdapter commentAdapter=null;
	int unusedCount = 0;
	
	LinearLayout loadingLayout;
	String email;
	String draftText;
	String statusMessage="";
	SharedPreferences prefs; 
	String title="";	
	CommentHandler refresher;
	String url="";
	
	 Handler sendHandler = new PinglunPostSuccessHandler(this);
	 Handler failHandler = new PinglunPostFailHandler(this);
	 
	static MapView mapView=null;
	static TextView titleText=null;
	static TextView contentText2=null;
	static String defaultTitle="";
	static String defaultUrl="";
	static double defaultLatitude=0.00;
	static double defaultLongitude=0.00;
	
	EditText weiboEdit;
	private CharCounter charCounter;
	CheckBox postWeiboBox;
	ListView  commentList;
	private LinearLayout footerView;
	TextView footerMessage;
	String commentText; 
	String responseText;
	/**
	 * Default id, replaced in onCreate by Appdata's status text.
	 */
	String postId="1792244";
	
	int type=0;
	
	final int firstPage=1;
	final int pageSize=10;
	
	public static void start(Context context) {
		Intent intent = new Intent(context, Pinglun.class);
		// With CLEAR_TOP, any activities above an existing Pinglun in the task are closed instead
		// of stacking a second copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	static void showToast(Pinglun pinglun, String message) {
		Toast.makeText(pinglun, message, Toast.LENGTH_LONG).show();
	}

	// 下载并解析评论列表
	static void loadComments(Pinglun pinglun) {
		String jsonText;
		try {
			// The URL is stored on the activity and rebuilt from postId on each call, replacing
			// the url extra read in onCreate.
			pinglun.url = "http://www.babyapp.example/api/statuses/comments.json?username=&password=&basic_http=1&count=100&source=&id="
					+ pinglun.postId;
			jsonText = pinglun.apiClient.post(pinglun.url);
		} catch (ApiException e) {
			e.printStackTrace();
			// On ApiException the text becomes "null", which fails to parse as an array. The
			// JSONException is then caught, and the list stays as it was.
			jsonText = "null";
		}
		try {
			JSONArray datas = new JSONArray(jsonText);
			// A missing key throws and stops the loop, keeping the comments parsed before it.
			for (int i = 0; i < datas.length(); i++) {
				JSONObject item = datas.getJSONObject(i);
				if (item != null) {
					String content = item.getString("content");
					String createdAt = item.getString("created_at");
					// post_username is the fallback author. When user is not JSON null, its name
					// and logo replace it; otherwise the logo stays empty.
					String userName = item.getString("post_username");
					String userLogo = "";
					String user = item.getString("user");
					if (!item.isNull("user")) {
						JSONObject userObject = new JSONObject(user);
						userLogo = userObject.getString("logo_url_thumb48");
						userName = userObject.getString("name");
					}
					if (pinglun.comments == null) {
						pinglun.comments = new ArrayList();
					}
					AppInfo info = new AppInfo();
					info.setValue2(content);
					info.setValue6(userName);
					info.setValue9(createdAt);
					info.setValue5(userLogo);
					pinglun.comments.add(info);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	static void showComments(Pinglun pinglun) {
		try {
			// A new adapter is built on each call over the current list. Any exception is
			// swallowed without a message.
			pinglun.commentAdapter = new CommentAdapter(pinglun, pinglun.comments, pinglun);
			pinglun.commentList.setAdapter(pinglun.commentAdapter);
			pinglun.commentAdapter.notifyDataSetChanged();
		} catch (Exception e) {}
	}
	
	public final void sendComment() {
		String text = weiboEdit.getText().toString();
		commentText = text;
		// Empty text does nothing. Otherwise a progress dialog that is indeterminate and not
		// cancelable is shown, and CommentPostThread is started.
		if(text.length()>0) { 
			progressDialog= android.app.ProgressDialog.show(Pinglun.this, "信息提示...", "发送数据中...", true,false); 
			CommentPostThread postThread = new CommentPostThread(Pinglun.this);
			postThread.start();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pinglun);
		// type is reset on each create; title and url come from the extras when present.
		type=0;
		Bundle bundle = getIntent().getExtras(); // bundle中包含extra的数据
		if(bundle!=null)
		{
			title=bundle.getString("title");
			url=bundle.getString("url");
		}
		Appdata app = Appdata.getAppInstance();
		postId=app.getStatusText(); 
		prefs = getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
   
		postWeiboBox = (CheckBox) findViewById(R.id.postweibo);
		weiboEdit = (EditText) findViewById(R.id.weibo_text);
        
		TextView toptext=(TextView)findViewById(R.id.header_top_text);
		toptext.setText("评论");

		apiClient =HttpHelper.getInstance();  
		
		loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
		loadingLayout.setVisibility(View.VISIBLE);
		

		
		((Button) findViewById(R.id.button_back)).setOnClickListener(new PinglunBackListener(this));
		((Button) findViewById(R.id.button_ok)).setOnClickListener(new PinglunSubmitListener(this));
		
		commentList = (ListView) findViewById(R.id.comment_list);
		
		// The footer's message text, not the whole footer row, is what handles load-more clicks.
		footerView = (LinearLayout) LayoutInflater.from(Pinglun.this).inflate( R.layout.listview_footer, null);
		footerMessage = (TextView) footerView.findViewById(R.id.tv_msg);
		footerMessage.setOnClickListener(new PinglunLoadMoreListener(this));	
		
		charCounter = new CharCounter(weiboEdit, (TextView)findViewById(R.id.chars_text));
		charCounter.setWatcher(new CommentTextWatcher(this, this));
		
		// The footer is added before showComments sets any adapter, which older ListView versions
		// require.
		commentList.addFooterView(footerView);
		 
		// refresher is assigned before the load thread starts.
		refresher = new CommentHandler(this);
		LoadCommentsThread thread = new LoadCommentsThread(this);
		thread.start();
	}
	
	@Override
	protected void onDestroy() {
	
		super.onDestroy();
	}  
	
	@Override
	protected void onPause() {	
		super.onPause();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
	} 
}
