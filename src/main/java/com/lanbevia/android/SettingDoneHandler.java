/*
 * Runs when KidProfileUpdateThread throws: it dismisses the progress dialog and leaves the screen
 * without writing any prefs. With closeFlag "close" it only finishes; otherwise it opens
 * MainActivity first.
 */
package com.lanbevia.android;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class SettingDoneHandler extends Handler
{
	final Setting setting;

	SettingDoneHandler(Setting paramSetting)
	{
		this.setting = paramSetting;
	}

	@Override
	public final void handleMessage(Message paramMessage)
	{
		this.setting.progressDialog.dismiss();
		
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
