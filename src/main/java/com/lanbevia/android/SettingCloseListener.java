/*
 * Closes the kid settings screen: a click finishes the Setting activity.
 */
package com.lanbevia.android;

import android.view.View;

final class SettingCloseListener
  implements View.OnClickListener
{
  final Setting setting;

  SettingCloseListener(Setting paramSetting)
  {
    this.setting = paramSetting;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.setting.finish();
  }
}
