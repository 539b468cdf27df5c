/*
 * Handles the gender choice dialog: index 0 picks 男 (male) and any other index 女 (female). The
 * choice goes into both sexView and setting.gender, which KidProfileUpdateThread maps to "m" or
 * "w" and SettingSaveHandler stores under "sex".
 */
package com.lanbevia.android;

import android.content.DialogInterface;

final class SexDialogListener
  implements DialogInterface.OnClickListener
{
  final Setting setting;

  SexDialogListener(Setting paramSetting)
  {
    this.setting = paramSetting;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (paramInt == 0)
    {
      this.setting.sexView.setText("男");
      this.setting.gender = "男";
    }
    else
    {
      this.setting.sexView.setText("女");
      this.setting.gender = "女";
    }
    paramDialogInterface.dismiss();
  }
}
