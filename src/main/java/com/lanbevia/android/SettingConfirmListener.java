/*
 * Opens the gender choice dialog via Setting.showGenderDialog; SexDialogListener applies the pick.
 */
package com.lanbevia.android;

import android.view.View;

final class SettingConfirmListener implements View.OnClickListener
{
	final Setting setting;

	SettingConfirmListener(Setting paramSetting)
	{
		this.setting = paramSetting;
	}

	@Override
	public final void onClick(View paramView)
	{
		this.setting.showGenderDialog();
	}
}
