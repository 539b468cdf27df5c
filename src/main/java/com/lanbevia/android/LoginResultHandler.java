/*
 * Handler run when a login request finishes: it dismisses the Login progress dialog, then reads
 * the response text in login.pending. The literal "error" means a wrong account or password. Any
 * other text is parsed as a JSON user object, and its profile fields and first child entry are
 * written to login.prefs. Setting then replaces Login.
 */
package com.lanbevia.android;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoginResultHandler extends Handler {
	final Login login;

	LoginResultHandler(Login login) {
		super();
		this.login = login;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		login.progressDialog.dismiss();
		if (login.pending.equals("error")) {
			login.showToast("您输入的帐号或者密码错误！");
		} else {
			String userId = "0";
			String logo = "";
			String nickname = "";
			String gender = "";
			String babyName = "";
			String birthday = "";

			try {

				// Any JSONException, including a missing key or an empty user_kids array, stops
				// parsing at that point; fields read before it keep their values and the rest keep
				// their defaults.
				JSONObject jsonobject = new JSONObject(login.pending);

				userId = jsonobject.getString("id");
				logo = jsonobject.getString("logo_url_thumb48");
				nickname = jsonobject.getString("name");
				gender = jsonobject.getString("gender");

				// user_kids is read as a string and parsed a second time, so it must arrive as
				// JSON text; only its first element is used.
				String userKidsStr = jsonobject.getString("user_kids");
				JSONArray userKids = new JSONArray(userKidsStr);
				JSONObject first = userKids.getJSONObject(0);
				babyName = first.getString("name");
				birthday = first.getString("birthday");

			} catch (JSONException localJSONException) {
				localJSONException.printStackTrace();
			}
			// userId stays "0" when parsing fails before the id key is read, and that case takes
			// the failed-login branch.
			if(!userId.equals("0"))
			{
				login.showToast("登录妈妈晒成功！");
				
				// 存入手机
				login.prefs.edit().putString("mtype", "mamashai").commit();
				// The account and password come from the Login activity's own fields, not from the
				// response.
				login.prefs.edit().putString("username", login.email).commit();
				login.prefs.edit().putString("logo", logo).commit();
				login.prefs.edit().putString("password", login.password)
						.commit();
				login.prefs.edit().putString("nickname", nickname).commit();
				login.prefs.edit().putString("gender", gender).commit();
				login.prefs.edit().putString("user_id", userId).commit();
				login.prefs.edit().putString("babyname", babyName).commit();
				login.prefs.edit().putString("birthday", birthday).commit();
				
				Intent intentsetting = new Intent(login, Setting.class);
				login.startActivity(intentsetting);
				login.finish();
			}else{
				login.showToast("登录失败！");
			}
		}
	}
}
