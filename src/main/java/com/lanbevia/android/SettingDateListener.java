package com.lanbevia.android;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class SettingDateListener
  implements DatePickerDialog.OnDateSetListener
{
  final Setting setting;

  SettingDateListener(Setting paramSetting)
  {
    this.setting = paramSetting;
  }

  @Override
  public final void onDateSet(DatePicker paramDatePicker, int paramInt1, int paramInt2, int paramInt3)
  {
    Setting.defaultYear = paramInt1;
    Setting.defaultMonth = (paramInt2 + 1);
    Setting.defaultDay = paramInt3;
    Setting.updateBirthdayView();
  }
}
