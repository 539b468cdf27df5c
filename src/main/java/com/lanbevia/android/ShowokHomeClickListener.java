/*
 * Returns from Showok to MainActivity. It first marks the map as started in Appdata. It then
 * launches MainActivity with FLAG_ACTIVITY_CLEAR_TOP, so an existing instance in the task is
 * brought forward and the activities above it are cleared, and finally finishes Showok.
 */
package com.lanbevia.android;

import android.content.Intent;
import android.view.View;

final class ShowokHomeClickListener
  implements View.OnClickListener
{
  final Showok showok;

  ShowokHomeClickListener(Showok paramShowok)
  {
    this.showok = paramShowok;
  }

  @Override
  public final void onClick(View paramView)
  {
    Appdata.getAppInstance().setMapStarted(true);
    Intent localIntent = new Intent();
    localIntent.setClass(this.showok, MainActivity.class);
    localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    this.showok.startActivity(localIntent);
    this.showok.finish();
  }
}
