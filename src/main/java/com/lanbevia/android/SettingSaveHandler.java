/*
 * Runs after KidProfileUpdateThread completes, whatever the response.
 */
package com.lanbevia.android;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class SettingSaveHandler extends Handler
{
  final Setting setting;

  SettingSaveHandler(Setting paramSetting)
  {
	  this.setting = paramSetting;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    this.setting.progressDialog.dismiss();
    // The name, shown birthday and gender sent to the server are written to prefs here; each key
    // is committed separately.
    this.setting.prefs.edit().putString("babyname", this.setting.babyName).commit();
    this.setting.prefs.edit().putString("birthday", Setting.birthdayView.getText().toString()).commit();
    this.setting.prefs.edit().putString("sex", this.setting.gender).commit();
    
    // "close" comes from OpenSettingListener and returns to the calling screen; any other value
    // moves on to MainActivity.
    if (this.setting.closeFlag.equals("close"))
    {
    	this.setting.finish();
    }
    else
    {
      Intent intent = new Intent();
      intent.setClass(this.setting, MainActivity.class);
      this.setting.startActivity(intent);
      this.setting.finish();
    }
  }
}
