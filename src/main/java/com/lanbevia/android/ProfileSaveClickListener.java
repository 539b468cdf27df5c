package com.lanbevia.android;

import android.view.View;

final class ProfileSaveClickListener
  implements View.OnClickListener
{
  final Profile profile;

  ProfileSaveClickListener(Profile paramProfile)
  {
    this.profile = paramProfile;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.profile.prefs.edit().putString("shenfen", this.profile.genderText.getText().toString()).commit();
    String str1 = this.profile.nickEdit.getText().toString();
    String str2 = this.profile.genderText.getText().toString();
    String str3 = str1.replace(" ", "");
    String str4 = str2.replace(" ", "");
    if (str3.length() <= 0)
    {
      Profile.showToast(this.profile, "昵称必须填写");
    }
    else if (str3.equals("null"))
    {
      Profile.showToast(this.profile, "昵称必须填写");
    }
    else if (str4.length() <= 0)
    {
      Profile.showToast(this.profile, "身份必须选择，格式为：爸爸 或者 妈妈");
    }
    else if (str4.equals("null"))
	{
      Profile.showToast(this.profile, "身份必须填写，格式为：爸爸 或者 妈妈");
	}
	else
    {
      try
      {
        this.profile.saveProfile();
      }
      catch (Exception localException)
      {
    	  localException.printStackTrace();
      }
    }
  }
}
