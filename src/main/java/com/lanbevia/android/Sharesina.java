/*
 * Posts a picture with text through a background upload. onCreate decodes the image at the path in
 * the "patch" extra for the preview. It fills the text box with a fixed tag plus the city, street,
 * district and address from Appdata, and sets the share-target icon from the "typesina"
 * preference. submitShare reads the edited text, shows progressDialog and starts
 * ShareUploadThread; uploadHandler and resultHandler are built from this activity. A returned
 * result code of 100 marks the target as selected and redraws the icon.
 */
package com.lanbevia.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.CharCounter;

public class Sharesina extends Activity {
    Button okButton;
    Button backButton;
    Bitmap bitmap;
    ImageView shareIcon;
    ProgressDialog progressDialog;
    SharedPreferences prefs;
    EditText weiboText;
    private CharCounter charCounter ;
    
    
    String patchPath;
    String content, email,shareTitle;
    View.OnClickListener okListener=null;
    View.OnClickListener shareListener=null;
    View.OnClickListener backListener=null;
    /**
     * Set true when "typesina" equals "sina" at start, or when a result with code 100 comes back;
     * nothing shown here resets it.
     */
    boolean sinaSelected=false;
   
    Handler uploadHandler = new ShareUploadHandler(this);
	Handler resultHandler=new ShareResultHandler(this);

	void showToast(String msg)
	{
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * 发布新浪微博
	 */
	public final void submitShare()
	{
		//获取发表内容
		content = weiboText.getText().toString();
		// email is a fixed literal here, so the length check below always passes and every call
		// starts an upload.
		email="123@test.com";
		
		if(email.length()>=5)
		{
			 progressDialog = ProgressDialog.show(Sharesina.this, "信息提示", "图片上传中...",
		             true, false);
			 new ShareUploadThread(Sharesina.this).start(); 
		}
		
	    
	}
     
    @Override
    protected void onActivityResult(int requestCode,
	            int resultCode,Intent data){
       	// Dispatches on resultCode, not requestCode; every code except 100 is ignored.
       	switch(resultCode){
        case 100:
      		// Code 100 marks the target selected even when "typesina" is not "sina", which still
      		// shows the second icon.
      		sinaSelected=true;
      		 
        	if( prefs.getString("typesina", "").equals("sina"))
            {
                shareIcon.setImageResource(R.drawable.tb_sina_weibo);
            }
            else
            {
            	shareIcon.setImageResource(R.drawable.tb_sina_weibo2);
            }
      		
        	break;
        }
       	
	}
     
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sharesina);
        prefs =getSharedPreferences("UserInfo",    
                Activity.MODE_PRIVATE); 
   
        
        patchPath=getIntent().getStringExtra("patch");

        okListener=new ShareOkClickListener(this);
        backListener=new ShareBackClickListener(this);
        shareListener=new ShareSinaClickListener(this);
       
        okButton=(Button) findViewById(R.id.button_ok);
        okButton.setOnClickListener(okListener);
        backButton=(Button) findViewById(R.id.button_back);
        backButton.setOnClickListener(backListener);
        
        // decodeFile returns null for a missing or unreadable file, which leaves the preview
        // empty.
        bitmap=BitmapFactory.decodeFile(patchPath); 
                 
        weiboText=(EditText) findViewById(R.id.weibo_text);
        weiboText.setText("#萌宝画报#,@萌宝画报,今天我的萌宝画报出品了："+Appdata.getAppInstance().
        getCity()+","+
        Appdata.getAppInstance().
        getStreet()+","+
        Appdata.getAppInstance().
        getDistrict()+","+
        Appdata.getAppInstance().
        getAddress()
        );
    

        ((ImageView)findViewById(R.id.preview)).setImageBitmap(bitmap);  

        // The view with id baidu is used as the share-target icon.
        shareIcon=(ImageView)findViewById(R.id.baidu);
      
        if(prefs.getString("typesina", "").equals("sina"))
        {
        	sinaSelected=true;
        	 shareIcon.setImageResource(R.drawable.tb_sina_weibo);
        }  
        else
        {
        	shareIcon.setImageResource(R.drawable.tb_sina_weibo2);
        }
         
        shareIcon.setOnClickListener(new ShareSinaClickListener(this));
        
        //统计输入字数
        charCounter = new CharCounter(weiboText, (TextView)findViewById(R.id.chars_text));
        
        // The watcher receives this activity twice, as Context and as Sharesina.
        charCounter.setWatcher(new ShareCharCounterListener(this,this));
    	
        
       
    }
}
