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
      this.setting.sexText.setText("男");
      this.setting.sex = "男";
    }
    else
    {
      this.setting.sexText.setText("女");
      this.setting.sex = "女";
    }
    paramDialogInterface.dismiss();
  }
}
