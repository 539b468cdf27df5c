/*
 * Shows a community feed in a pull-down list with three tab images. Each load creates a new
 * ShequHandler in loadHandler and then starts ShequLoadThread, always in that order. loadData
 * posts to the current url, and parsePosts turns the JSON array into AppInfo rows in items.
 * showList wraps items in a new ShequAdapter. url is the state that picks which list is loaded:
 * onCreate sets it to the latest-posts address when Appdata's map flag is set, and the tab
 * listeners receive this activity and all three images.
 */
package com.lanbevia.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.device.DeviceProbe;
import com.device.DeviceText;
import com.lanbevia.config.AppInfo;
import com.lanbevia.http.HttpHelper;
import com.ui.PullDownView;
import com.ui.RefreshListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Shequ extends Activity implements RefreshListener{
	HttpHelper httpHelper;
	SharedPreferences prefs;

	ShequAdapter adapter = null;

	ListView listView;
	ArrayList items;
	private LinearLayout footerView;
	LinearLayout loadingLayout;
	TextView footerText;
	PullDownView pullDownView;
	ShequHandler loadHandler;
	/**
	 * Default list address, replaced in onCreate when the map flag is set.
	 */
	String url = "http://www.parenting.example/api/statuses/lama_stars"; // 列表请求地址
	final int firstPage = 1;
	final int pageSize = 5;

	/**
	 * Scratch fields for the row being parsed; each row overwrites them, so after parsing they
	 * hold the last row's values.
	 */
	String postId = null;
	String postContent = null;
	String postImageUrl = null;
	String clapsCount = null;
	String userLogoUrl = null;
	String userName = null;
	String kidName = null;
	String kidAge = null;
	String userId="0";//当前用户

	// 请求当前地址并解析返回的列表
	void loadData() {
		try {
			// Any failure in the request or parsing is swallowed; if the request throws, items is
			// left as it was.
			parsePosts(HttpHelper.post(url));
		} catch (Exception e) {
		}
	}

	void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	// 解析请求返回的信息
	final boolean parsePosts(String rs) {
		int count = 0;
		// Old rows are dropped before parsing. With "[]" the loop never runs, items stays null and
		// the method returns true. With a bad row, the rows before it stay in items and the method
		// returns false.
		if (items != null) {
			items.clear();
			items = null;
		}

		try {
			JSONArray rsArray = new JSONArray(rs);
			count = rsArray.length();
			for (int i = 0; i < count; i++) {
				JSONObject rsItem = rsArray.getJSONObject(i);
				if (rsItem != null) {
					postContent = rsItem.getString("content");// 文章内容
					postId = rsItem.getString("id");// ID
					postImageUrl = rsItem.getString("logo_url_thumb400");// 图片
					clapsCount = rsItem.getString("claps_count");// 顶的数量
					String commentsCount = rsItem.getString("comments_count");// 评论数量

					// The user object is read as a string and parsed again as JSON.
					String user = rsItem.getString("user");
					// 解析用户信息以及宝宝信息
					if (user != null) {
						JSONObject userJson = new JSONObject(user);
						userLogoUrl = userJson.getString("logo_url_thumb48");
						userName = userJson.getString("name");// 用户名
						String kidsInfo = userJson.getString("user_kids");

						// 解析宝宝数据
						if (kidsInfo != null && kidsInfo.length() > 50) {
							JSONArray kidsJa = new JSONArray(kidsInfo);

							JSONObject jo = kidsJa.getJSONObject(0);
							kidName = jo.getString("name");
							kidAge = jo.getString("kid_age");
						} else {
							kidName = "";
							kidAge = "";
						}
					}
					if (items == null) {
						// The list is created at the first row, so an empty response leaves items
						// null instead of empty.
						items = new ArrayList();
					}

					// The numbered value slots are what ShequAdapter reads; slots 9 to 11 stay
					// unset for these rows.
					AppInfo appInfo = new AppInfo();
					appInfo.setValue1(postId);
					appInfo.setValue2(postContent);
					appInfo.setValue3(postImageUrl); // 文章的图片URL
					appInfo.setValue4(clapsCount); // 顶数量
					appInfo.setValue7(kidName); // 宝宝的名字
					appInfo.setValue8(kidAge); // 宝宝的年龄
					appInfo.setValue5(userLogoUrl); // 用户头像
					appInfo.setValue6(userName); // 用户名
					appInfo.setValue12(commentsCount); // 评论数量

					items.add(appInfo);
				}
			}
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	// 用解析好的数据刷新列表
	void showList() {
		try {
			// A new adapter is built on every call rather than updating the old one; exceptions
			// are swallowed.
			adapter = new ShequAdapter(this, items, this);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
	}

	@Override
	public final void onRefresh() {

		// The handler is replaced before the thread starts, so each load reports to a fresh
		// handler.
		loadHandler = new ShequHandler(this);
		new ShequLoadThread(this).start();


	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weibolist);
		httpHelper = HttpHelper.getInstance();
		
		//定义加载中的界面
		loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
		loadingLayout.setVisibility(View.VISIBLE);

		pullDownView = (PullDownView) findViewById(R.id.pd_blog_list);
		pullDownView.setRefreshListener(this);

		// 设置下拉提示文字
		String tipText = DeviceText
				.getDeviceInfo(DeviceProbe.getDeviceInfo(getApplicationContext()));
		pullDownView.setTipText(tipText);

		listView = (ListView) findViewById(R.id.weibo_listView);

		prefs = getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
		userId=prefs.getString("user_id", "");

		footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.listview_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.tv_msg);
		footerText.setOnClickListener(new ShequFooterClickListener(this));
		// The footer is added here, before showList sets any adapter, which older ListView
		// versions require.
		listView.addFooterView(footerView);

		
		ImageView b1 = (ImageView) findViewById(R.id.b1);
		ImageView b2 = (ImageView) findViewById(R.id.b2);
		ImageView b3 = (ImageView) findViewById(R.id.b3);

		b1.setOnClickListener(new ShequTab1Listener(this,b1,b2,b3));
		b2.setOnClickListener(new ShequTab2Listener(this,b1,b2,b3));
		b3.setOnClickListener(new ShequTab3Listener(this,b1,b2,b3));
		
		//按标志直接显示最新发表的文章
		if(Appdata.getAppInstance().isMapStarted())
		{
			// The flag is cleared at once, so only this launch opens on the third tab.
			Appdata.getAppInstance().setMapStarted(false);
			b1.setImageResource(R.drawable.sq_r2_c2);
			b2.setImageResource(R.drawable.sq_r2_c3);
			b3.setImageResource(R.drawable.sq_r2_c4_a);
			//最新的文章
			url="http://www.parenting.example/api/statuses/lama_posts?page=1&per_page=20&user_id="+userId;
			loadingLayout.setVisibility(View.VISIBLE);
			loadHandler = new ShequHandler(this);
			new ShequLoadThread(this).start();	
			// Returning here keeps the default load below from starting a second thread.
			return;
		}
		
		// Default state: first tab highlighted, list loaded from the initial url.
		b1.setImageResource(R.drawable.sq_r2_c2_a);
		b2.setImageResource(R.drawable.sq_r2_c3);
		b3.setImageResource(R.drawable.sq_r2_c4);
		
		//加载默认列表
        loadHandler = new ShequHandler(this);
		new ShequLoadThread(this).start();
	}

}
