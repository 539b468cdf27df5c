/*
 * Opens the Setting activity from Profile with the extra "close" set to "close". That is the value
 * SettingSaveHandler and SettingDoneHandler compare closeFlag against: a match simply finishes
 * Setting rather than starting MainActivity.
 */
package com.lanbevia.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class OpenSettingListener
  implements View.OnClickListener
{
  final Profile profile;

  OpenSettingListener(Profile paramProfile)
  {
    this.profile = paramProfile;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.profile, Setting.class);
    Bundle localBundle = new Bundle();
    localBundle.putString("close", "close");
    localIntent.putExtras(localBundle);
    this.profile.startActivity(localIntent);
  }
}
