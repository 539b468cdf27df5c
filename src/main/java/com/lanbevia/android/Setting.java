/*
 * Shows and edits the first baby's profile (name, gender, birthday) and forwards to MainActivity
 * once it is complete. onCreate fills the views from the "UserInfo" preferences, then fetches the
 * user record from the server and passes it to parseKidInfo. Fetched values are written back to
 * the preferences, and with a long enough birthday the screen opens MainActivity and finishes
 * itself. Gender is picked through showGenderDialog, and the birthday through datePicker, whose
 * dateSetListener works with the static defaultYear/defaultMonth/defaultDay and
 * updateBirthdayView. saveProfile shows progressDialog and starts KidProfileUpdateThread, with
 * saveHandler and doneHandler built from this activity.
 */
package com.lanbevia.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lanbevia.error.ApiException;
import com.lanbevia.http.HttpHelper;

//宝宝信息设置页，资料齐全时跳转到主页
public class Setting extends Activity {
	BoundedDatePickerDialog datePicker;
	
	// Date and Time
	private DatePickerDialog.OnDateSetListener dateSetListener=new SettingDateListener(this);
			
	/**
	 * Static, so one selected date exists per process and outlives any single Setting instance;
	 * updateBirthdayView reads these three values.
	 */
	static int defaultYear=1990;
	static int defaultMonth=1;
	static int defaultDay=1;
	 TextView sexView;      
	/**
	 * Static as well, so it holds the view of whichever Setting instance ran onCreate most
	 * recently.
	 */
	static TextView birthdayView;
	ProgressDialog progressDialog;
    HttpHelper httpHelper;
    SharedPreferences prefs;
    
     EditText babyNameText;
    
    String appName="babyjournal";
	String tempImageDir = "tempimg";
    
    String url;
    
    /**
     * Both start as "0", one character long, so the "> 1" checks in onCreate fail unless
     * parseKidInfo replaced them.
     */
    String babyName="0";//孩子姓名
    String babyAge="0";//年龄 
    String birthday="0";//出生日期
    String kidAge="";  //月龄
    String gender="男";//性别
    String closeFlag="";//关闭本页面标志
    String kidId="";//宝宝ID
    String note="";
    String email;
    String result;
    
    
	Handler saveHandler =new SettingSaveHandler(this);
		
	Handler doneHandler = new SettingDoneHandler(this);
	
	/**
	 * 解析获得当前第一个宝宝信息
	 */
	private boolean parseKidInfo(String rs){
		try {
			JSONObject jsonResult = new JSONObject(rs);
			// 用一个json数组来解析内容
			String kidsInfo = jsonResult.getString("user_kids");
			// Anything of 50 characters or fewer, such as an empty array "[]", counts as no kids:
			// the fields stay unchanged and the method still returns true. Only the first array
			// element is ever read.
			if (kidsInfo != null && kidsInfo != null && kidsInfo.length() > 50) {
				JSONArray items = new JSONArray(kidsInfo);
				JSONObject jo = items.getJSONObject(0);

				// 解码宝宝的名字
				babyName = jo.getString("name");
				try {

					// The server sends the name URL-encoded; if decoding fails the encoded text is
					// kept.
					babyName = java.net.URLDecoder.decode(babyName, "UTF-8");

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				kidAge = jo.getString("kid_age");
				// kid_age is stored at once, while name, birthday and gender are only stored later
				// by onCreate, under its own conditions.
				prefs.edit().putString("kid_age", kidAge).commit();
				birthday = jo.getString("birthday");
				kidId = jo.getString("id");
				// Short values leave the view as onCreate filled it from the preferences.
				if (birthday.length() > 3) {
					birthdayView.setText(birthday);
				}
				if (babyName.length() > 3) {
					babyNameText.setText(babyName);
				}

				gender = jo.getString("gender");

				// Any value other than "m", including an empty string, shows as 女.
				if (gender.equals("m")) {
					gender = "男";
				} else {
					gender = "女";
				}
				sexView.setText(gender);
			}
			// True means only that the JSON parsed, not that a kid was found; a missing key throws
			// JSONException and gives false.
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	
	
	final void showToast(String msg)
	{
			Toast.makeText(this, msg,
					Toast.LENGTH_LONG).show();
	}
	
	//按选中的年月日显示出生日期
	static void updateBirthdayView()
	{
		// No zero padding: the default values produce "1990-1-1".
		birthdayView.setText(defaultYear + "-" + defaultMonth + "-" + defaultDay);
	}
	
	//显示孩子性别对话框
	 public final void showGenderDialog(){
			
		   String[] genders={"男","女"};
		
	 	new AlertDialog.Builder(this).setTitle("请选择性别")
		.setIcon(android.R.drawable.ic_dialog_info) //设置按钮框左侧图标
		.setSingleChoiceItems(genders, -1,new SexDialogListener(this))
		.show();
	 	
	}
		
	//校验昵称后提交孩子信息到服务器端
	public final void saveProfile()
	{
		// String.length counts UTF-16 units, so four Chinese characters pass and a fifth is
		// rejected.
		if(babyName.length()>4)
		{
			showToast("宝宝昵称不要超过4个字");
			return;
		}
		
		// Indeterminate and not cancelable, so the dialog stays until code dismisses it.
		progressDialog = ProgressDialog.show(Setting.this, "提示...", "保存资料中...",true, false);
		new KidProfileUpdateThread(Setting.this).start();
	}
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        setContentView(R.layout.setting);
        
        httpHelper = HttpHelper.getInstance();

        prefs =getSharedPreferences("UserInfo",    
                Activity.MODE_PRIVATE); 
         
        //获取关闭标志
        Bundle extras=getIntent().getExtras();
        
		if (extras != null) {
			// The value "close" stops the automatic jump to MainActivity further down.
			closeFlag=extras.getString("close") ;
		}
  	  
        ((Button)findViewById(R.id.top_next_btn)).setVisibility(View.GONE);
    	((Button)findViewById(R.id.top_back_btn)).setOnClickListener(new SettingCloseListener(this));

    	  ((TextView)findViewById(R.id.header_top_text)).setText("填写宝宝信息");

    	   babyNameText=(EditText)findViewById(R.id.baby_text);
    	   

    	   sexView=(TextView)findViewById(R.id.sex);
    	   birthdayView=(TextView)findViewById(R.id.text_birthday);
    
        //获取登陆后相关信息
    	  babyNameText.setText(" "+prefs.getString("babyname", ""));
    	  String saved=prefs.getString("birthday", "");
    	  // More than 3 characters counts as a real stored birthday; shorter values keep the
    	  // layout's text.
    	  if(saved.length()>3)
		  {
	    	birthdayView.setText(saved);  
		  }
    	 
    	   saved=prefs.getString("sex", "");
    	 if(saved.length()>0)
    	 {
    		 sexView.setText(saved);
    	 }
    	  //宝宝性别
    	  sexView.setOnClickListener(new SettingConfirmListener(this));
    	  
    	  //出生年月
    	  birthdayView.setOnClickListener(new DatePickerShowListener(this));

    	  datePicker = new BoundedDatePickerDialog(this,dateSetListener);
       
    	  ((TextView)findViewById(R.id.text_save)).setOnClickListener(new SettingSubmitListener(this));
    	  
  	
    	  try
    	  {
    		  String authUrl="";
    		  
    		 
    		 String typeStr= prefs.getString("type", "");
             // "baidu" selects the emailbaidu/tokenbaidu keys and token_type=baidu; any other
             // value, empty included, uses the sina keys.
             if(typeStr.equals("baidu"))
              {
            	//百度登陆
             	authUrl="https://www.parenting.example/api/users/show.json?username="+Uri.encode(prefs.getString("emailbaidu", ""))+"&password=YOUR_PASSWORD&token="+Uri.encode(prefs.getString("tokenbaidu", ""))+"&token_type=baidu&id="+prefs.getString("user_id", "");       	
             }
             else
             {
            	//新浪微博登陆
               authUrl="https://www.parenting.example/api/users/show.json?username="+Uri.encode(prefs.getString("emailsina", ""))+"&password=YOUR_PASSWORD&token="+Uri.encode(prefs.getString("tokensina", ""))+"&token_type=sina&id="+prefs.getString("user_id", "");       	
             }
             
				//得到资料信息
				String rs=null;
				
				// Blocking request that returns the response body; an ApiException skips all
				// remaining steps.
				rs=HttpHelper.post(authUrl);
				
				// The result is ignored; if parsing fails, the fields keep their prefilled or
				// initial values.
				parseKidInfo(rs);
				
	  		    if(babyName.length()>1&&birthday.length()>1)
	  		    {
	  		    	if(babyName!=null&&babyName.length()>1)
	                {
	                	prefs.edit().putString("babyname", babyName).commit();
	                }
	                
	                if(birthday!=null&&birthday.length()>1)
	                {
	                	prefs.edit().putString("birthday", birthday).commit(); 
	                }
	                if(gender!=null)
	                {
	                	prefs.edit().putString("sex", gender).commit();
	                }
	             
		   	  		 // A birthday of more than five characters counts as a finished profile, e.g.
		   	  		 // "1990-1-1" (8) forwards unless closeFlag is "close".
		   	  		 if(birthday.length()>5&&!closeFlag.equals("close"))
		   	  		 {
			   	  		 Intent intent = new Intent();  
				   		 intent.setClass(Setting.this, MainActivity.class);  
				   		 startActivity(intent);  
				   		 finish();
		   	  		 }
	  		    }
    	  } catch(ApiException e){
					e.printStackTrace();  
			  }
    }
    
}
