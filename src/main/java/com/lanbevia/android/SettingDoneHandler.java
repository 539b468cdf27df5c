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
			Intent localIntent1 = new Intent();
			localIntent1.setClass(this.setting, MainActivity.class);
			this.setting.startActivity(localIntent1);
			this.setting.finish();
		}
	}
}
