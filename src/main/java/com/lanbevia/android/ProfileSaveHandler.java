package com.lanbevia.android;

import android.os.Handler;
import android.os.Message;

final class ProfileSaveHandler extends Handler
{
	final Profile profile;

	ProfileSaveHandler(Profile paramProfile)
	{
		this.profile = paramProfile;
	}

	@Override
	public final void handleMessage(Message paramMessage)
	{
		this.profile.progressDialog.dismiss();
		
		int index = this.profile.responseText.indexOf("error");
		
		if (index >= 0)
		{
			Profile.showToast(this.profile, "很抱歉更新失败可能是你的昵称已经被别的网友占用。");
		}
		else
		{
			String str1 = this.profile.nickEdit.getText().toString();
			String str2 = this.profile.genderText.getText().toString();
			String str3 = str1.replace(" ", "");
			String str4 = str2.replace(" ", "");
			this.profile.prefs.edit().putString("nickname", str3).commit();
			if (str4.equals("爸爸"))
				this.profile.prefs.edit().putString("gender", "m").commit();
			else
				this.profile.prefs.edit().putString("gender", "w").commit();
			Profile.showToast(this.profile, "保存成功");
			this.profile.finish();
		}
	}
}
