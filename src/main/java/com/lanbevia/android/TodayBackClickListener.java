/*
 * Click handler that finishes the Today activity, which returns the user to the screen beneath it.
 */
package com.lanbevia.android;

import android.view.View;

final class TodayBackClickListener
  implements View.OnClickListener
{
  final Today today;

  TodayBackClickListener(Today paramToday)
  {
    this.today = paramToday;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.today.finish();
  }
}
