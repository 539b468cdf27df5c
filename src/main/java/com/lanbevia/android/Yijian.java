/*
 * Feedback screen: onCreate reads the "patch" file path from the intent, opens the UserInfo
 * preferences, wires the OK and back buttons and decodes that file into bitmap. submitFeedback
 * copies the EditText text into content, shows a progress dialog that cannot be cancelled and
 * starts a YijianUploadThread for this activity. submitHandler and errorHandler are built together
 * with the activity as a YijianSuccessHandler and a YijianFailureHandler.
 */
package com.lanbevia.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class Yijian extends Activity{
	
	Button okButton;
	Button backButton;
	EditText feedbackText;
	SharedPreferences prefs;
	String feedbackResult,feedbackError,content;
	String patchPath;
	String userEmail,responseText;
	ProgressDialog progressDialog;
	
	Bitmap bitmap;
	
	View.OnClickListener okListener = null;
	View.OnClickListener cancelListener = null;
	View.OnClickListener backListener = null;

	static void showToast(Yijian activity, String message) {
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}
	
	public final void submitFeedback(){
		// The text is copied before the thread starts, so edits made afterwards do not change
		// content.
		content=feedbackText.getText().toString();
		// The arguments are indeterminate=true and cancelable=false, so the back key cannot
		// dismiss this dialog.
		progressDialog = ProgressDialog.show(Yijian.this,"提示...","意见反馈中...", true, false); 
		new YijianUploadThread(this).start(); 
	}
	
	Handler submitHandler = new YijianSuccessHandler(this);
    Handler errorHandler = new YijianFailureHandler(this);
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, or Android throws an AndroidRuntimeException.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.yijian);
        // patchPath is null when the intent has no "patch" extra.
        patchPath=this.getIntent().getStringExtra("patch");
        prefs = getSharedPreferences("UserInfo",Activity.MODE_PRIVATE);
      
        okListener = new YijianSubmitClickListener(this);
    	backListener = new YijianCloseClickListener(this);
        
    	((TextView)findViewById(R.id.header_top_text)).setText("意见反馈");
    	okButton = (Button)findViewById(R.id.button_ok);
        okButton.setOnClickListener(okListener); 
        backButton = (Button)findViewById(R.id.button_back);
        backButton.setOnClickListener(backListener); 
        
    	// decodeFile returns null when the file cannot be decoded, so bitmap may be null.
    	bitmap = BitmapFactory.decodeFile(patchPath);       
        // Although it is bound last, feedbackText is read only by submitFeedback, which runs on a
        // click after onCreate.
        feedbackText=(EditText)findViewById(R.id.weibo_text);
        
    }
    

}
