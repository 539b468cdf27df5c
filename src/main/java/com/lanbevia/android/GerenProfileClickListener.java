/*
 * Click handler on the Geren screen that opens Profile when Geren's userId is set and Login when
 * it is null, so a user with no id is sent to sign in first.
 */
package com.lanbevia.android;

import android.content.Intent;
import android.view.View;

final class GerenProfileClickListener
  implements View.OnClickListener
{
  final Geren geren;

  GerenProfileClickListener(Geren paramGeren)
  {
    this.geren = paramGeren;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.geren.userId != null)
    {
      Intent intent = new Intent(this.geren, Profile.class);
      this.geren.startActivity(intent);
    }
    else
    {
      Intent intent = new Intent(this.geren, Login.class);
      this.geren.startActivity(intent);
    }
  }
}
