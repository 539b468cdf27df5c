/*
 * Profile screen. onCreate first fetches the user with the stored login type and credentials, and
 * parseUserInfo saves gender, kid age and baby name into the "UserInfo" preferences. The views are
 * then filled from those preferences, so the freshly fetched values show at once. The avatar path
 * is normalised before it is loaded into RemoteImageView, and the baby line shows either the
 * server's kid age or one computed by formatAge from the birthday. saveProfile shows a blocking
 * progress dialog and runs ProfileUpdateThread.
 */
package com.lanbevia.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbevia.error.ApiException;
import com.lanbevia.http.HttpHelper;
import com.ui.RemoteImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends Activity {
	HttpHelper apiClient;
	
	EditText nickEdit;
	TextView genderText;
	
    String email;
    
	/**
	 * Holds the login and profile values; parseUserInfo writes gender, kid_age and babyname into
	 * it.
	 */
	SharedPreferences prefs;
	
	ProgressDialog progressDialog;
	 
	String responseText="";
	Handler saveHandler =new ProfileSaveHandler(this);
	Handler saveFailHandler = new ProfileSaveFailHandler(this);

	static void showToast(Profile profile, String message) {
		Toast.makeText(profile, message, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.profile);
		 
		prefs = getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
		
		((Button) findViewById(R.id.top_next_btn)).setVisibility(Button.GONE);
		this.apiClient =HttpHelper.getInstance();
		
		try 
		{	
			String url;
			
			// The stored "type" chooses between two sets of email and token keys and the matching
			// token_type, and every other value falls to the second set. Email and token are
			// URI-encoded, and the user id is appended as stored.
			if(prefs.getString("type", "").equals("baidu"))
			{
				url="https://www.babyapp.example/api/users/show.json?username="+Uri.encode(prefs.getString("emailbaidu", ""))+"&password=PASSWORD_PLACEHOLDER&token="+Uri.encode(prefs.getString("tokenbaidu", ""))+"&token_type=baidu&id="+prefs.getString("user_id", "");
			}
			else
			{
				url="https://www.babyapp.example/api/users/show.json?username="+Uri.encode(prefs.getString("emailsina", ""))+"&password=PASSWORD_PLACEHOLDER&token="+Uri.encode(prefs.getString("tokensina", ""))+"&token_type=sina&id="+prefs.getString("user_id", "");
			}
			
			// 日志中不输出密码和令牌
			Log.e("url", url.replaceAll("(password|token)=[^&]*", "$1=***"));
			// The request runs inside onCreate, before the views below are filled. On ApiException
			// nothing is parsed, and the views show what the preferences already held.
			this.parseUserInfo(apiClient.post(url));
		}
		catch (ApiException e)
		{
			e.printStackTrace();
		}
		
		((Button) findViewById(R.id.top_back_btn)).setOnClickListener(new ProfileCloseListener(this));
		
		TextView toptext=(TextView)findViewById(R.id.header_top_text);
		toptext.setText("我的资料");

		String baby_avatar=prefs.getString("logo", "");	
		
		baby_avatar=baby_avatar.replace(" ", "%20");
		
		baby_avatar=baby_avatar.replace("//", "/");
					
		try 
		{			 
			 baby_avatar=URLEncoder.encode(baby_avatar, "UTF-8");
		}
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}
		
		baby_avatar=baby_avatar.replace("%2F", "/");
		baby_avatar=baby_avatar.replace("%2520", "%20");  
		
		RemoteImageView babyview=(RemoteImageView)findViewById(R.id.babyview);	
		// Paths of 5 characters or fewer load no image.
		if(baby_avatar.length()>5)
		{			
			if(baby_avatar.indexOf("http://")>=0) 
			{
				//图片路径已经是完整路径	
				babyview.setImageUrl(baby_avatar);
			}
			else
			{
				baby_avatar="http://www.babyapp.example/"+baby_avatar;
				baby_avatar=baby_avatar.replace("http://www.babyapp.example/http%3A/","http://"); 
				babyview.setImageUrl(baby_avatar);
			}
		}
		      
		String nick=prefs.getString("nickname", null);
		nickEdit = (EditText) findViewById(R.id.nick_text);
		nickEdit.setText(" "+nick);
		
		// A stored gender of "w" shows 妈妈, any other stored value shows 爸爸, and a missing value
		// stays null.
		String shenfen=prefs.getString("gender", null);
        if(shenfen!=null)
        {
        	if(shenfen.equals("w"))
        	{
        		shenfen="妈妈";
        	}
        	else
        	{
        		shenfen="爸爸";
        	}
        } 	
        
        genderText = (TextView) findViewById(R.id.shenfen_text);
        genderText.setOnClickListener(new ProfileSubmitListener(this));
		
		genderText.setText(" "+shenfen);
		
		String babyname=prefs.getString("babyname", "");
		String birthday=prefs.getString("birthday", "");
		
		TextView textbaby=(TextView)findViewById(R.id.text_baby);
		String kidAge=prefs.getString("kid_age", "");		
		// A server kid age longer than 5 characters is shown as is; otherwise the age is computed
		// from the stored birthday.
		if(kidAge.length()>5)
		{
			textbaby.setText(babyname+" "+ kidAge);
		}
		else
		{
			textbaby.setText(babyname+" "+formatAge(birthday));
		}
		
		LinearLayout baby=(LinearLayout)findViewById(R.id.baby);
		baby.setOnClickListener(new OpenSettingListener(this));
	 	 
		TextView savetext=(TextView)findViewById(R.id.text_save);
		savetext.setOnClickListener(new ProfileSaveClickListener(this));
	} 
	
	/**
	 * Counts whole days from the birthday to today, with both cut to yyyy-MM-dd, and splits them
	 * into 365-day years and 30-day months. For example, 400 days gives 1岁1月5天, 45 gives 1月15天 and
	 * 20 gives 20天. Exactly 365 is not over a year and gives 12月5天. An unparsable birthday, such
	 * as an empty one, returns "0".
	 */
	private static String formatAge(String birthdayDate) 
	{   
	    SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");   
	    String now = simpleDateFormat.format(new Date());
	    
	    long days=0;
	    try 
	    {
	        Date currentDate = simpleDateFormat.parse(now);   
	        Date birthday = simpleDateFormat.parse(birthdayDate);   
	        // 得到两个日期相减后整天数   
	        long diff = (currentDate.getTime() - birthday.getTime()) / (24 * 60 * 60 * 1000);
	        
	        days=diff;
	        
	        if(diff-365>0)
	        {
	        	//大于一岁多天
	        	long years=diff/365;
	        	days=diff-365*years;
	        	if(days>30)
	        	{
	        		long months=days/30;
	        		days=days-30*months;
	        		return years+"岁"+months+"月"+days+"天";
	        	}
	        	else
	        	{
	        		return years+"岁"+days+"天";
	        	}
	        }
	        else if(diff>30)
	        {
	        	//大于一月 N多天
	        	long months=diff/30;
	        	days=diff-30*months;
	        	
	        	return months+"月"+days+"天";
	        }
	        else
	        {
	        	return days+"天";
	        }
	    } 
	    catch (ParseException e) {  
	        e.printStackTrace();   
	    }
	    
		return days+"";   
	}
	
	
	//解析用户信息
	private boolean parseUserInfo(String jsonText)
	{
		// Gender is saved even if later parsing fails. Kid details are saved only when user_kids
		// is longer than 50 characters, taken from its first entry with the name URL-decoded. Each
		// value is committed separately, and any JSON error, such as a missing key, returns false.
		String baby_gender;
		String baby_name;
		String kidAge;
		
		try 
		{
			JSONObject userObject=new JSONObject(jsonText);
			
			//性别男或女
			baby_gender=userObject.getString("gender");  
			
			prefs.edit().putString("gender", baby_gender).commit();
			   
			String userkids=userObject.getString("user_kids");
			
	        //判断用户是否有小孩
			if(userkids!=null&& userkids.length()>50)
			{			
				if(userkids!=null&& userkids.length()>50)
				{
					//小孩的信息
					JSONArray datas=new JSONArray(userkids);//json数组解析
					 
					JSONObject baby = datas.getJSONObject(0);
					//小孩名称
					baby_name=baby.getString("name");
					
					try 
					{					 
						 baby_name=URLDecoder.decode(baby_name, "UTF-8");
					}
					catch (UnsupportedEncodingException e) 
					{
						e.printStackTrace();
					} 
					
					//小孩年龄
					kidAge=baby.getString("kid_age");
					
					prefs.edit().putString("kid_age", kidAge).commit();
					prefs.edit().putString("babyname", baby_name).commit();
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

	public final void showIdentityDialog() {
		DialogInterface.OnClickListener listener = new IdentityDialogListener(this);

		// Offers 爸爸 at index 0 and 妈妈 at index 1 with nothing preselected (checked item -1), and
		// the choice goes to IdentityDialogListener.
		new AlertDialog.Builder(this)
				.setTitle("请选择身份")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(new String[] { "爸爸", "妈妈" }, -1, listener)
				.show();
	}
	
	
	public final void saveProfile() {  
		// The dialog is indeterminate and not cancelable, and it is shown before
		// ProfileUpdateThread is started.
		progressDialog= android.app.ProgressDialog.show(Profile.this, "提示...", "保存资料中...", true,false); 
		
		ProfileUpdateThread updateThread = new ProfileUpdateThread(this);
		updateThread.start();		
	} 
}
