/*
 * Click handler for the Flash screen. A click on the view with id startBtn opens MainActivity and
 * finishes Flash, so Flash drops out of the back stack. Clicks on any other view are ignored.
 */
package com.lanbevia.android;

import android.content.Intent;
import android.view.View;

final class FlashStartClickListener
  implements View.OnClickListener
{
  final Flash flash;

  FlashStartClickListener(Flash paramFlash)
  {
    this.flash = paramFlash;
  }

  @Override
  public final void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.startBtn:
      Intent localIntent = new Intent(this.flash, MainActivity.class);
      this.flash.startActivity(localIntent);
      this.flash.finish();
      break;
    default:
      break;
    }
  }
}
