/*
 * Validates the three Today choices when the user submits and, once all are made, opens Todayjilu
 * with them. The weather, mood and babyStatus strings are each parsed as an int. They are checked
 * in that order, and the first one equal to 0 gets its own toast and ends the check. Otherwise the
 * values are put into intent extras and into Appdata's province, country and nickname fields
 * before Todayjilu starts.
 */
package com.lanbevia.android;

import android.content.Intent;
import android.view.View;

final class TodaySubmitListener
  implements View.OnClickListener
{
  final Today today;

  TodaySubmitListener(Today paramToday)
  {
    this.today = paramToday;
  }

  @Override
  public final void onClick(View paramView)
  {
    // trim allows surrounding spaces, so " 2 " parses as 2. A null or non-numeric value throws
    // from parseInt before any toast is shown.
    int weather = Integer.parseInt(this.today.weather.trim());
    int mood = Integer.parseInt(this.today.mood.trim());
    int status = Integer.parseInt(this.today.babyStatus.trim());
    // "0" means the option has not been chosen yet
    if (weather == 0)
    {
      this.today.showToast("今日天气还没选呢?");
    }
    else if (mood == 0)
    {
      this.today.showToast("今日心情还没选呢?");
    }
    else if (status == 0)
    {
      this.today.showToast("宝贝状态还没选呢?");
    }
    else
    {
      Intent localIntent = new Intent(this.today, Todayjilu.class);
      localIntent.putExtra("a_jinritianqi", this.today.weather);
      localIntent.putExtra("a_jinrixinqing", this.today.mood);
      localIntent.putExtra("a_baobeizhuangtai", this.today.babyStatus);
      // Appdata receives the raw strings, not the parsed ints, so " 2 " would be stored with its
      // spaces.
      Appdata.getAppInstance().setProvince(this.today.weather);
      Appdata.getAppInstance().setCountry(this.today.mood);
      Appdata.getAppInstance().setNickname(this.today.babyStatus);
      this.today.startActivity(localIntent);
    }
  }
}
