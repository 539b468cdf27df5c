/*
 * Closes the profile screen: a click finishes the Profile activity.
 */
package com.lanbevia.android;

import android.view.View;

final class ProfileCloseListener
  implements View.OnClickListener
{
  final Profile profile;

  ProfileCloseListener(Profile paramProfile)
  {
    this.profile = paramProfile;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.profile.finish();
  }
}
