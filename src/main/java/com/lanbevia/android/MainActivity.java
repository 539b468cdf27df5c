/*
 * Hosts four pages in a ViewPager, each the decor view of a child activity started through the
 * ActivityGroup's local activity manager; without a stored user id, the second and third pages
 * show Login. Four bottom tabs select pages by index, and animateTabSwitch slides an indicator
 * image between tab positions. The activity also drives the Baidu map manager held by Appdata: it
 * starts the manager and registers location updates while resumed, removes them on pause and
 * destroy, and asks for confirmation before Back leaves.
 */
package com.lanbevia.android;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;
import com.baidu.mobstat.StatService;
import com.util.AppUtils;

import java.util.ArrayList;

public class MainActivity extends ActivityGroup implements View.OnClickListener {
	//定义viewPage对象变量
	private ViewPager viewPager;
	ViewListPagerAdapter pagerAdapter;
	private SharedPreferences prefs; 
	
	//底部tab变量
	LinearLayout[] tabs = new LinearLayout[4];
	
	ImageView indicatorView;
	
	/**
	 * The order matters: onClick and the tab setup map tabIds[i] to pager page i, and tabs has
	 * exactly four slots to match.
	 */
	private int[] tabIds = { R.id.l_home, R.id.l_category, R.id.l_publish,R.id.l_manager
			};
	
	private int selectedTab = 0;
	
	int tabIndex = 0;
	int tabWidth = 96;
	float indicatorOffset = 0;	
	
	LocationListener locationListener = null;
	
	//清除cookie并回到桌面后退出
	static void clearCookiesAndExit(MainActivity activity){
		CookieSyncManager.createInstance(activity);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		CookieSyncManager.createInstance(activity.getApplicationContext());
		CookieManager.getInstance().removeAllCookie();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		System.exit(0);
	}

	@Override
	public void onClick(View v) {
		// Only a matching id changes selectedTab; any other view leaves the previous selection, so
		// the pager stays on its page.
		for (int i = 0; i < tabIds.length; i++) {
			if (v.getId() == tabIds[i]) {
				selectedTab = i;
			}
		}

		viewPager.setCurrentItem(selectedTab);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		System.gc();
		super.onCreate(arg0);
		setContentView(R.layout.layout_main);

		prefs = getSharedPreferences("UserInfo", MODE_PRIVATE);
		
		
		viewPager = (ViewPager) findViewById(R.id.main_viewpager);

		// Pages are added in pager order, Shequ, Home, Manager, then Geren; the string ids key
		// each child in the local activity manager.
		ArrayList views = new ArrayList();
		Intent intent = new Intent(this, Shequ.class);
		views.add(getLocalActivityManager().startActivity("Category",
				intent).getDecorView());

		String userId = prefs.getString("user_id", null);
		
		// Both the Home and Manager slots fall back to Login when user_id is missing, so there are
		// four pages either way.
		if(userId != null){
		Intent homeIntent = new Intent(this, Mamas.class);
		views.add(getLocalActivityManager().startActivity("Home", homeIntent)
				.getDecorView());
		}else{
			Intent homeIntent = new Intent(this, Login.class);
			views.add(getLocalActivityManager().startActivity("Home", homeIntent)
					.getDecorView());			
		}
		if(userId != null){
			Intent managerIntent = new Intent(this, Yaoqing.class);
			views.add(getLocalActivityManager().startActivity("Manager", managerIntent)
					.getDecorView());
		}
		else{
			Intent managerIntent = new Intent(this, Login.class);
			views.add(getLocalActivityManager().startActivity("Manager", managerIntent)
					.getDecorView());			
			
		}

		Intent publishIntent = new Intent(this, Geren.class);
		views.add(getLocalActivityManager().startActivity("Publish", publishIntent)
				.getDecorView());
		
		
		pagerAdapter = new ViewListPagerAdapter(views);
		viewPager.setAdapter(pagerAdapter);		

		// 设置底部tab
		for (int i = 0; i < tabIds.length; i++) {
			tabs[i] = (LinearLayout) findViewById(this.tabIds[i]);
			tabs[i].setOnClickListener(this);
		}

		tabs[0].setBackgroundResource(R.drawable.btm_selectitem);
		
		// measure(0, 0) passes UNSPECIFIED specs, so tabWidth is the first tab's natural width,
		// and the indicator is sized to it.
		tabs[0].measure(0, 0);

		
		tabWidth = tabs[0].getMeasuredWidth();
		
		indicatorView = new ImageView(this);
		
		addContentView(indicatorView, new ViewGroup.LayoutParams(
				tabWidth, (int)(46 * AppUtils.density)));
		
		indicatorView.setBackgroundResource(R.drawable.btm_selectitem_move);
		// Alpha 0 hides the indicator until animateTabSwitch raises it to 222.
		indicatorView.getBackground().setAlpha(0);
		
		// This is the indicator's vertical offset, 70 dp above the screen bottom; with
		// screenHeight 800 at density 1.5 it is 800 - 105 - 0.5 = 694.5.
		indicatorOffset = AppUtils.screenHeight
				- (70 * AppUtils.density) - 0.5f;

		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		
		Appdata application = (Appdata)this.getApplication();
        // Appdata.onTerminate destroys and nulls the manager, so it is rebuilt here with the same
        // key and listener type before start is called.
        if(application.mapManager == null){
        	application.mapManager = new BMapManager(this.getApplication());

    		application.mapManager.init(application.apiKey, new MapInitListener());
        }
        application.mapManager.start();
        
    	// The listener is only created here; onResume registers it, and onPause and onDestroy
    	// remove it.
    	locationListener = new MainLocationListener(this);
	}
	
	public final void animateTabSwitch(int selectedIndex, int targetIndex){
		tabs[selectedIndex].setBackgroundDrawable(null);
		
		indicatorView.getBackground().setAlpha(222);

		// Slides in absolute pixels from the old tab to the new one at the fixed vertical offset;
		// with tabWidth 120, going from tab 0 to tab 2 moves x from 0 to 240.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.ABSOLUTE, selectedIndex * tabWidth,
				Animation.ABSOLUTE, targetIndex * tabWidth, Animation.ABSOLUTE,
				indicatorOffset, Animation.ABSOLUTE, indicatorOffset);
		
		translateAnimation.setDuration(30);
		// setFillAfter keeps the indicator at the target after the 30 ms slide instead of letting
		// it snap back.
		translateAnimation.setFillAfter(true);
		translateAnimation.setAnimationListener(new TabSlideListener(this, targetIndex));
		indicatorView.startAnimation(translateAnimation);

	}
	  
	@Override    
	public boolean dispatchKeyEvent(KeyEvent event) {   
	  // Only the first ACTION_DOWN of Back opens the dialog, not key repeats, and returning true
	  // keeps that event from the default handling.
	  if (event.getKeyCode() == KeyEvent.KEYCODE_BACK  
	    && event.getAction() == KeyEvent.ACTION_DOWN  
	    && event.getRepeatCount() == 0) {  
	    android.app.AlertDialog dlgAlert = new AlertDialog.Builder(this).create();  
	    dlgAlert.setMessage("确定要离开辣妈日报吗?");   
	    dlgAlert.setTitle("提示");  
	    dlgAlert.setButton("离开", new MainConfirmDialogListener(this));  
	    dlgAlert.setButton2("再看看", new MainCancelDialogListener(this));  
	    dlgAlert.show();  
	    return true;  	      
	   
	  }else {	  	   
	   return super.dispatchKeyEvent(event);  
	  }  
	}
	
	@Override
	protected void onPause() {
		Appdata application = (Appdata)this.getApplication();
        application.mapManager.getLocationManager().removeUpdates(locationListener);
        
		application.mapManager.stop();
		super.onPause();
		StatService.onPause(this);
	}
	@Override
	protected void onResume() {
		Appdata application = (Appdata)this.getApplication();
        application.mapManager.getLocationManager().requestLocationUpdates(locationListener);
		application.mapManager.start();
		super.onResume();
		StatService.onResume(this);
	}

	@Override
    protected void onDestroy() {
		Appdata application = (Appdata)this.getApplication();

        application.mapManager.getLocationManager().removeUpdates(locationListener);
		application.mapManager.stop();
        super.onDestroy();
    }
	
}
