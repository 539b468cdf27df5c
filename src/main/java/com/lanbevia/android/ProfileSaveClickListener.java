/*
 * Validates the profile form before Profile.saveProfile runs. The nickname and identity are
 * checked with spaces removed: an empty value or the literal text "null" blocks the save with a
 * toast. The identity text is stored under "shenfen" before any check, so it is saved even when
 * validation then fails.
 */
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
    String nickText = this.profile.nickEdit.getText().toString();
    String identityText = this.profile.genderText.getText().toString();
    String nick = nickText.replace(" ", "");
    String identity = identityText.replace(" ", "");
    if (nick.length() <= 0)
    {
      Profile.showToast(this.profile, "昵称必须填写");
    }
    else if (nick.equals("null"))
    {
      Profile.showToast(this.profile, "昵称必须填写");
    }
    else if (identity.length() <= 0)
    {
      Profile.showToast(this.profile, "身份必须选择，格式为：爸爸 或者 妈妈");
    }
    else if (identity.equals("null"))
	{
      Profile.showToast(this.profile, "身份必须填写，格式为：爸爸 或者 妈妈");
	}
	else
    {
      try
      {
        // Exceptions from starting the save are only printed; no toast is shown and the form stays
        // open.
        this.profile.saveProfile();
      }
      catch (Exception localException)
      {
    	  localException.printStackTrace();
      }
    }
  }
}
