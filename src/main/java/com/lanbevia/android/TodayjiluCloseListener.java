/*
 * Click handler that finishes the Todayjilu activity, closing that screen.
 */
package com.lanbevia.android;

import android.view.View;

final class TodayjiluCloseListener
  implements View.OnClickListener
{
  final Todayjilu activity;
  
  TodayjiluCloseListener(Todayjilu todayjilu)
  {
    this.activity = todayjilu;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
