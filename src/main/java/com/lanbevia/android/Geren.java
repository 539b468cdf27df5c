/*
 * Builds the personal-centre page. It hides both header buttons, reads the stored user id and GPS
 * setting from the UserInfo preferences, and attaches a listener to each menu image. The GPS
 * setting becomes the preselected row of showGpsDialog, and the logout image shows a login icon
 * when no user id is stored.
 */
package com.lanbevia.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class Geren extends Activity{
	
	SharedPreferences prefs;
	String gps=null;
	String userId=null;
	/**
	 * This is the index of the checked GPS row: 0 for GPS on, 1 for GPS off.
	 */
	int choice = 0;
	
	//注销前的确认对话框
	static void confirmLogout(Geren geren){
		AlertDialog dlgAlert = new AlertDialog.Builder(geren).create();
		dlgAlert.setMessage("确定要注销吗?");
		dlgAlert.setTitle("提示");
		// setButton is the positive button and setButton2 the negative one, so confirm and cancel
		// each get their own listener.
		dlgAlert.setButton("确定", new GerenLogoutDialogListener(geren));
		dlgAlert.setButton2("取消", new GerenDismissListener(geren));
		dlgAlert.show();
	}
	
	public final void showGpsDialog(){
        // choice is 1 only when the stored gps value is exactly "off", so a missing value or any
        // other value shows GPS on as checked.
        new AlertDialog.Builder(this).setTitle("GPS 开关")
        
        .setIcon(android.R.drawable.ic_dialog_info)                
        .setSingleChoiceItems(new String[] {"GPS开", "GPS关" }, choice,                      
                new GerenGpsDialogListener(this))         

        .show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.geren);
		
		prefs = getSharedPreferences("UserInfo", MODE_PRIVATE);
		
		//去掉下一步按钮
		Button nextButton= (Button) this.findViewById(R.id.top_next_btn);
		nextButton.setVisibility(View.GONE);
		
		Button backButton= (Button) this.findViewById(R.id.top_back_btn);
		backButton.setVisibility(View.GONE);
		//修改上部的标题
		TextView topTitleText= (TextView) this.findViewById(R.id.header_top_text);
		topTitleText.setText("个人中心");
		
		userId = prefs.getString("user_id", null);
		gps = prefs.getString("gps", null);
		if(gps != null && gps.equals("off")){
			choice = 1;
		}
		
		ImageView toShowZiliao = (ImageView)this.findViewById(R.id.ziliao);
		toShowZiliao.setOnClickListener(new GerenProfileClickListener(this));
		ImageView my_wangpan = (ImageView)this.findViewById(R.id.my_wangpan);
		my_wangpan.setOnClickListener(new GerenNoopClickListener(this));
		ImageView weizhi = (ImageView)this.findViewById(R.id.weizhi);
		weizhi.setOnClickListener(new GerenActionClickListener(this));		
		ImageView yijian = (ImageView)this.findViewById(R.id.yijian);
		yijian.setOnClickListener(new GerenFeedbackClickListener(this));
		ImageView dologout = (ImageView)this.findViewById(R.id.logout);
		// With no user id, only the icon changes; the same GerenLogoutClickListener is attached in
		// both cases.
		if(userId == null){
			dologout.setImageResource(R.drawable.my_login);
		}
		dologout.setOnClickListener(new GerenLogoutClickListener(this));
		ImageView toAboutApp = (ImageView)this.findViewById(R.id.aboutapp);
		toAboutApp.setOnClickListener(new GerenAboutAppClickListener(this));
		ImageView toAboutMms = (ImageView)this.findViewById(R.id.about);
		toAboutMms.setOnClickListener(new GerenAboutMmsClickListener(this));		
	}

}
