/*
 * Shows located posts as markers on a map, either everyone's or the signed-in user's, chosen by
 * the "type" extra. onCreate picks the feed URL and starts MapViewLoadThread alongside a
 * MapViewHandler. It then sets up the shared map manager, the map view, a my-location overlay and
 * a hidden popup view. Loaded JSON goes through readPosts into the posts list, and addPostOverlay
 * draws that list with MapMarkerOverlay, so it must run after a successful parse. onResume and
 * onPause turn location updates and the map manager on and off as a pair.
 */
package com.lanbevia.android;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.lanbevia.config.AppInfo;
import com.lanbevia.http.HttpHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapViewActivity  extends MapActivity{
	/**
	 * These are static so the static helpers can reach them without an instance. Every onCreate
	 * overwrites them with the newest activity's views, while title and content keep the last
	 * popup text across instances.
	 */
	static View popupView=null;
	static MapView mapView=null;
	static TextView popupText=null;
	static TextView popupTitle=null;
	static String title="";
	static String content="";
	static double centerLatitude=0.00;
	static double centerLongitude=0.00;
	
	HttpHelper apiClient;
	/**
	 * Parsed posts as AppInfo records. The field is null until the first post of a parse is added.
	 */
	ArrayList posts;
	MapViewHandler loadHandler;
	LinearLayout loadingLayout;
	private SharedPreferences prefs;
	String loadStatus="";
	String url="";
	LocationListener  locationListener=null;
	MyLocationOverlay myLocationOverlay=null;
	/**
	 * Taken from the intent extras: "all" selects everyone's posts, and any other value selects
	 * the user's own.
	 */
	String type="";
	int selectedIndex=0;
	
	/**
	 * Read from the "UserInfo" preferences in onCreate, defaulting to an empty string, and
	 * appended to the own-posts URL.
	 */
	String userId="0";

	// 解析足迹数据并保存到 activity 的列表中
	static boolean readPosts(MapViewActivity activity, String jsonText)
	{
		// Gives package-level access to the private parsePosts and returns true only when the
		// whole array parsed.
		return activity.parsePosts(jsonText);
	}

	// 在地图上添加足迹标记
	static void addPostOverlay(MapViewActivity activity)
	{
		// Bounds must be set before the overlay draws, because a Drawable with empty bounds draws
		// nothing. Here they span the marker's natural size from the origin.
		Drawable overlayMarker = activity.getResources().getDrawable(R.drawable.iconmarka);
		overlayMarker.setBounds(0, 0, overlayMarker.getIntrinsicWidth(), overlayMarker.getIntrinsicHeight());
		// Reads activity.posts at the moment of the call, so it must follow readPosts. Each call
		// adds another overlay on top of the earlier ones.
		mapView.getOverlays().add(new MapMarkerOverlay(overlayMarker, activity, activity.posts));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate (savedInstanceState);  
		// requestWindowFeature has to come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
		setContentView(R.layout.mapviewactivity);
		
		this.apiClient =HttpHelper.getInstance();
		
		TextView titleText= ((TextView) findViewById(R.id.header_top_text));	
		
		Bundle bundle = getIntent().getExtras(); // bundle中包含extra的数据
		if(bundle!=null)
		{
			type=bundle.getString("type");
		}
		
		prefs = this.getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
		userId=prefs.getString("user_id", "");
				
		// Both feeds ask for page 1 with 80 posts and only posts that have a location.
		if(type.equals("all"))
		{
			url="http://www.babyapp.example/api/statuses/lama_posts.json?source=lama_baidu&page=1&per_page=80&has_location=true";
			titleText.setText("大家的足迹");
		}
		else
		{
			url="http://www.babyapp.example/api/statuses/lama_posts?page=1&per_page=80&has_location=true&user_id="+userId;			
			titleText.setText("我的足迹");
		}
		
		Button b= ((Button) findViewById(R.id.button_back));
		b.setOnClickListener(new MapViewBackListener(this));
		
		b= ((Button) findViewById(R.id.button_ok));		
		b.setVisibility(Button.GONE);
			
		loadingLayout=(LinearLayout)findViewById(R.id.loadingLayout);
		loadingLayout.setVisibility(View.VISIBLE);    
		
		// The handler is created before the load thread starts, so the field is already set while
		// loading runs.
		loadHandler = new MapViewHandler(this);
		MapViewLoadThread thread =new MapViewLoadThread(this);
		thread.start();
		
		Appdata app = (Appdata)this.getApplication();
		
		// The map manager lives on the application object. It is created and initialised only once
		// per process and reused by later instances, but it is started on every create.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplication());
			app.mapManager.init(app.apiKey, new MapInitListener());
		}
		app.mapManager.start();			
		super.initMapActivity(app.mapManager);
		
		mapView = (MapView) this.findViewById(R.id.bmapView);
		mapView.setBuiltInZoomControls(true);
		mapView.setSatellite(false);
		
		myLocationOverlay = new MyLocationOverlay(this, mapView);
		mapView.getOverlays().add(myLocationOverlay);
		mapView.setDrawOverlayWhenZooming(true);
		
		// Fixed starting centre and zoom 10, applied before any post has been loaded.
		GeoPoint point = new GeoPoint(39988188, 116296481);
		mapView.getController().setCenter(point);
		mapView.getController().setZoom(10);
		
		mapView.setSatellite(false);
		// The popup is inflated without a parent and attached to the map with a null GeoPoint at
		// the top left. It starts hidden and shows the last static title and content.
		popupView = super.getLayoutInflater().inflate(R.layout.popup, null);
		popupText=(TextView)popupView.findViewById(R.id.textcontent);		
		popupText.setText(content);
		
		popupTitle=(TextView)popupView.findViewById(R.id.texttitle);		
		popupTitle.setText(title);
		
		mapView.addView(popupView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
		MapView.LayoutParams.WRAP_CONTENT, null, Gravity.TOP | Gravity.LEFT));
		popupView.setVisibility(View.GONE);
		
		b= ((Button) findViewById(R.id.button_back));		
		// This replaces the MapViewBackListener set earlier, so only MapViewCloseListener handles
		// the back button.
		b.setOnClickListener(new MapViewCloseListener(this));
		
		// Created last; onResume, which runs after onCreate, registers it, and onPause and
		// onDestroy remove it.
		locationListener = new MapLocationListener(this);
	}
	
	
	@Override
	protected void onDestroy() {
		Appdata app = (Appdata)this.getApplication();
		// Mirrors onPause: it stops location updates, the overlay's location and compass, and the
		// shared map manager.
		app.mapManager.getLocationManager().removeUpdates(locationListener);
		myLocationOverlay.disableMyLocation();
		myLocationOverlay.disableCompass(); 
		app.mapManager.stop();
		
		super.onDestroy();
	}
		
	@Override
	protected void onPause() {
		Appdata app = (Appdata)this.getApplication();
		app.mapManager.getLocationManager().removeUpdates(locationListener);
		myLocationOverlay.disableMyLocation();
		myLocationOverlay.disableCompass(); 
		app.mapManager.stop();
		
		super.onPause();
	}

		@Override
	protected void onResume() {
		Appdata app = (Appdata)this.getApplication();
		// Reverses onPause; the manager is started again because onPause stopped it.
		app.mapManager.getLocationManager().requestLocationUpdates(locationListener);
		myLocationOverlay.enableMyLocation();
		myLocationOverlay.enableCompass(); 
		app.mapManager.start();
		super.onResume();
		
		mapView.setSatellite(false);
	}
  
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
      
	private boolean parsePosts(String jsonText)
	{
		// Any earlier result is dropped first, so each call starts empty. If the array has no
		// items, posts stays null yet the method still returns true.
		if(posts!=null)
		{
			posts.clear();
			posts=null; 
		}
		
		String postId;
		String content;
		String logoUrlThumb400;
		String userName = null;
		String createdAt;
		String commentsCount;
		String userLogo = null;
		String userKids;
		
		String kidName = null;
		String kidAge = null;
		
		String latitude;
		String longitude;
		
		try 
		{
			JSONArray datas=new JSONArray(jsonText);//json数组解析
		
			JSONObject item;
			
			// A missing key makes getString throw, which ends the loop. The catch then returns
			// false, leaving posts with the items added before the failing one.
			for(int i=0;i<datas.length();i++)
            {
				item=datas.getJSONObject(i);
			
				if(item!=null)
				{					
					content=item.getString("content");
					
					postId=item.getString("id");
					
					logoUrlThumb400=item.getString("logo_url_thumb400");
					
					commentsCount=item.getString("claps_count");		
					
					latitude=item.getString("latitude");
					longitude=item.getString("longitude");
					
					createdAt=item.getString("created_at");
							
					// The user field is read as text and parsed again as an object to get the
					// author's logo, name and kids.
					String user=item.getString("user");
					
					if(user!=null)
					{
						JSONObject userObject=new JSONObject(user);
						
						userLogo=userObject.getString("logo_url_thumb48");
						
						userName=userObject.getString("name");
					 	
						userKids=userObject.getString("user_kids");
						
						// Only a user_kids string longer than 50 characters is parsed, and only
						// its first kid is used. Shorter strings give an empty kid name and age.
						if (userKids!=null&& userKids.length()>50) {
							JSONArray datas1=new JSONArray(userKids);
							JSONObject info = datas1.getJSONObject(0);
							kidName=info.getString("name");
							kidAge=info.getString("kid_age");					
						}
						else
						{
							kidName="";
							kidAge="";
						}						
					}
				
					if(posts==null) this.posts = new ArrayList();	
					
					// Slots used: 1 id, 2 content, 3 thumbnail url, 4 claps count, 5 user logo, 6
					// user name, 7 kid name, 8 kid age, 9 creation time, 10 latitude, 11
					// longitude.
					AppInfo info = new AppInfo();					
					info.setValue1(postId);
					info.setValue2(content);
					info.setValue3(logoUrlThumb400);
					info.setValue4(commentsCount);
					info.setValue7(kidName);
					info.setValue8(kidAge);										
					info.setValue5(userLogo);
					info.setValue6(userName);					
					info.setValue10(latitude);
					info.setValue11(longitude);
					info.setValue9(createdAt);
					posts.add(info);
				}
			}			
			return true;		
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return false;
	}
		  
}
