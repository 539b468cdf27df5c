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
      Intent localIntent2 = new Intent(this.geren, Profile.class);
      this.geren.startActivity(localIntent2);
    }
    else
    {
      Intent localIntent1 = new Intent(this.geren, Login.class);
      this.geren.startActivity(localIntent1);
    }
  }
}
