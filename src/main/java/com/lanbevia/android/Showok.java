/*
 * Shows a finished picture from the path in the "patch" extra and offers back, share and save.
 * Save opens showSaveDialog, whose choice either writes a JPEG through saveToAlbum or calls
 * uploadToBaidu. uploadToBaidu shows progressDialog and sends message 0 to handler; saveToCloud
 * builds a time-based name and runs BaiduUploadRunnable on a new thread. shareToWeibo decodes the
 * picture again, builds shareContent from Appdata's location fields and starts WeiboUploadThread.
 * progressDialog is shared by all of these paths.
 */
package com.lanbevia.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class Showok extends Activity {
    Button backButton, shareButton, saveButton;
    Bitmap bitmap;
    String patchPath;
    String caption;
    private ImageView imageView;
    ProgressDialog progressDialog;
    SharedPreferences prefs;
    
    private String tag = "exception";
    

	String shareContent = "";
	String email;

	int counter = 0;
	Handler uiHandler = null;
    
    View.OnClickListener backListener = null;
	View.OnClickListener shareListener = null;
	View.OnClickListener saveListener = null;
	
	Handler handler = new ShowokHandler(this);
	Handler secondHandler = new ShowokSecondHandler(this);

	
	//保存的地址
	String saveDir=  "/sdcard/DCIM/Camera/MMS/";
		
	/**
	 * Fixed when the activity is constructed, so every album save from one instance writes the
	 * same m_<millis>.jpg file.
	 */
	String savePath = saveDir+ "m_"
		+ System.currentTimeMillis() + ".jpg";
	
	//以当前时间命名，在后台线程中保存到网盘
	void saveToCloud() {
		long now = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(now);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		// Calendar.MONTH is zero-based, hence month + 1. Hour, minute and second are joined
		// without separators or padding, so 9:05:07 gives "957".
		String name = "/萌宝画报 " + String.valueOf(year) + "-" + String.valueOf(month + 1) + "-"
				+ String.valueOf(day) + "-" + String.valueOf(hour) + String.valueOf(minute) + String.valueOf(second);
		new Thread(new BaiduUploadRunnable(this, name)).start();
	}
	
	void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
	
	//保存到手机相册，成功时返回true
	boolean saveToAlbum() {
		File file = new File(saveDir);
		if (!file.exists()) {
			// The result of mkdirs is ignored; if the folder is missing, opening the stream throws
			// and the catch below reports it.
			file.mkdirs();
		}
		try {
			FileOutputStream stream = new FileOutputStream(savePath);
			try {
				// Quality 100. The finally block closes the stream even when compress throws.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			} finally {
				stream.close();
			}
			return true;
		} catch (Exception e) {
			// Any failure, a null bitmap included, shows the error and target path and returns
			// false.
			Toast.makeText(this, "保存失败--" + e + "====" + savePath, Toast.LENGTH_LONG).show();
		}
		return false;
	}
	
	//显示进度框，由handler在后台保存到网盘
	public final void uploadToBaidu() {
		progressDialog = ProgressDialog.show(this, "提示", "正在保存到百度网盘...", true, false);
		// Message 0 hands the cloud save over to ShowokHandler while the dialog is shown.
		handler.sendEmptyMessage(0);
	}

	/**
	 * 选择存储位置
	 */
	public final void showSaveDialog() {
    	
    	new AlertDialog.Builder(this).
		setTitle("请选择存储位置")
		.setIcon(android.R.drawable.ic_dialog_info) 
		.setSingleChoiceItems(new String[]{"保存到手机相册","保存到百度网盘"}, -1, new ShowokDialogClickListener(this))
		.setNegativeButton("取消", null)
		.show();
	 
	}
	
	 public final void shareToWeibo() {
			//上传图片并分享
			Bitmap bitmap=BitmapFactory.decodeFile(patchPath);
			progressDialog=ProgressDialog.show(Showok.this,"提示","图片上传中...",
				true,false);
			shareContent = "#萌宝画报#,@萌宝画报,今天我的萌宝画报出品了："+Appdata.getAppInstance().
		        getCity()+","+
		        Appdata.getAppInstance().
		        getStreet()+","+
		        Appdata.getAppInstance().
		        getDistrict()+","+
		        Appdata.getAppInstance().
		        getAddress();

	        new WeiboUploadThread(this, bitmap).start();
		
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        prefs =getSharedPreferences("UserInfo",    
                Activity.MODE_PRIVATE); 

        uiHandler = new Handler();

        
        backListener = new ShowokHomeClickListener(this);
		saveListener = new ShowokSaveClickListener(this);
		shareListener = new ShowokShareClickListener(this);
		
        // Comes after requestWindowFeature, as the window feature has to be requested before
        // content is set.
        setContentView(R.layout.show_ok);
         backButton = (Button)findViewById(R.id.button_back);
         backButton.setOnClickListener(backListener);
         
        shareButton = (Button)findViewById(R.id.button_fenxiang);
        shareButton.setOnClickListener(shareListener);
        saveButton = (Button)findViewById(R.id.button_baocun);
        saveButton.setOnClickListener(saveListener);

        
        try{
        	imageView = (ImageView) findViewById(R.id.view);
            patchPath = getIntent().getStringExtra("patch");
            bitmap = BitmapFactory.decodeFile(patchPath);
            imageView.setImageBitmap(bitmap);
        }
        catch(Exception e){
        	Log.v(tag, e.getMessage());
        	// Any failure while loading the image is logged and rethrown, ending the activity; a
        	// null from decodeFile does not throw and only gives an empty view.
        	throw new RuntimeException(e);
        }
      
    }
}
