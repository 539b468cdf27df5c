/*
 * Opens the birthday date picker held in Setting.datePicker when the attached view is clicked.
 */
package com.lanbevia.android;

import android.view.View;

final class DatePickerShowListener
  implements View.OnClickListener
{
  final Setting setting;

  DatePickerShowListener(Setting paramSetting)
  {
    this.setting = paramSetting;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.setting.datePicker.show();
  }
}
