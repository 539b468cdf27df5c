/*
 * Shows the login form, prefilled from the username and password stored in the UserInfo
 * preferences, and hands a validated attempt to LoginThread. attemptLogin copies both inputs into
 * the email and password fields and rejects either one if it is shorter than two characters,
 * showing a toast. It then shows a blocking progress dialog before starting the thread. The two
 * Handler fields are created along with the activity and carry the login result and network
 * errors.
 */
package com.lanbevia.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbevia.http.HttpHelper;

public class Login extends Activity{
	
	SharedPreferences prefs;
    HttpHelper session;
    	
    EditText usernameInput;
	EditText passwordInput;
	ProgressDialog progressDialog;
	String email = "";
	String password = "";
	
	final void showToast(String message){
		Toast toastView = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toastView.show();
	}
	
	public final void attemptLogin(){
		email = usernameInput.getText().toString();
		password = passwordInput.getText().toString();
		// The email is checked first, so when both inputs are short only the email toast appears;
		// "a" fails and "ab" passes.
		if(email.length()<2){
			showToast("请输入email地址");
			return;
		}else if (password.length() < 2){
			showToast("请输入密码");
			return;
		}
		// The arguments indeterminate=true and cancelable=false keep the dialog up until code
		// elsewhere dismisses it.
		progressDialog = ProgressDialog.show(this, "提示信息...", "正在登录...",true,false);
		new LoginThread(this).start();
	}
	
	String pending;
	Handler loginHandler = new LoginResultHandler(this);
	Handler networkErrorHandler = new NetworkErrorHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mamaslogin);
		
			session = HttpHelper.getInstance();  
			prefs = getSharedPreferences("UserInfo", MODE_PRIVATE);
			
			usernameInput = (EditText)this.findViewById(R.id.username_text);
			passwordInput = (EditText)this.findViewById(R.id.password_text);

			usernameInput.clearFocus();
		    passwordInput.clearFocus();
		    //将SharedPreferences中保存的值填入输入框
			String username = prefs.getString("username", "");		
			// Missing keys default to an empty string, so a first visit shows empty inputs rather
			// than null.
			usernameInput.setText(username);
			
			String password = prefs.getString("password", ""); 
			passwordInput.setText(password);
			//去掉下一步按钮
			Button nextButton= (Button) this.findViewById(R.id.top_next_btn);
			nextButton.setVisibility(View.GONE);
			
			Button backButton= (Button) this.findViewById(R.id.top_back_btn);
			backButton.setOnClickListener(new CloseLoginListener(this));
			//修改上部的标题
			TextView topTitleText= (TextView) this.findViewById(R.id.header_top_text);
			topTitleText.setText("登 录");
			
			ImageView doLogin = (ImageView)this.findViewById(R.id.dologin);
			doLogin.setOnClickListener(new LoginClickListener(this));
			
			ImageView doBaiduLogin = (ImageView)this.findViewById(R.id.dobaidulogin);
			// The two third-party login images get their own listeners, separate from the one on
			// dologin.
			doBaiduLogin.setOnClickListener(new OpenWebView404Listener(this));
			
			ImageView doSinaLogin = (ImageView)this.findViewById(R.id.dosinalogin);
			doSinaLogin.setOnClickListener(new OpenWebSinaListener(this));
	}	
	
}
