/*
 * Receives the confirmed picker date and copies it into Setting's static defaults, storing the
 * month 1-based (monthOfYear 0 becomes 1). It then calls Setting.updateBirthdayView so the shown
 * birthday, later sent by KidProfileUpdateThread, matches the pick.
 */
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
  public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
  {
    Setting.defaultYear = year;
    Setting.defaultMonth = (monthOfYear + 1);
    Setting.defaultDay = dayOfMonth;
    Setting.updateBirthdayView();
  }
}
