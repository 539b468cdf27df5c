/*
 * Reads the baby nickname, removes all spaces and refuses to save when the result is empty or the
 * literal text "null", showing a toast. Otherwise it calls Setting.saveProfile, and any exception
 * from that call is only printed.
 */
package com.lanbevia.android;

import android.view.View;

final class SettingSubmitListener
  implements View.OnClickListener
{
  final Setting setting;

  SettingSubmitListener(Setting paramSetting)
  {
    this.setting = paramSetting;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.setting.babyName = this.setting.babyNameText.getText().toString();
    this.setting.babyName = this.setting.babyName.replace(" ", "");
    if (this.setting.babyName.length() <= 0)
    {
      this.setting.showToast("必须输入宝宝昵称否则无法制作辣妈日报");
    }
    else if (this.setting.babyName.equals("null"))
    {
      this.setting.showToast("必须输入宝宝昵称否则无法制作辣妈日报");
    }
    else
    {
      try
      {
    	//Save kid profile
        this.setting.saveProfile();
      }
      catch (Exception localException)
      {
    	  localException.printStackTrace();
      }
    }
  }
}
