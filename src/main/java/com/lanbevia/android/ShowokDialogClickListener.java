/*
 * Handles the item chosen in Showok's save dialog. Item 0 builds a timestamp file name, stores the
 * full path in Showok.savePath and calls saveToAlbum, showing a toast only when that returns true.
 * Any other item checks the stored Baidu login type and expiry. If both pass, it calls
 * uploadToBaidu; otherwise it opens WebView404 with the extra isclose=yes. The dialog is dismissed
 * after either branch.
 */
package com.lanbevia.android;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.Calendar;

final class ShowokDialogClickListener
  implements DialogInterface.OnClickListener
{
  final Showok showok;

  ShowokDialogClickListener(Showok paramShowok)
  {
    this.showok = paramShowok;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // Item 0 saves the image to the gallery; any other item uploads it to Baidu PCS
    if (which == 0)
    {
      long now = System.currentTimeMillis();
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(now);
      int year = calendar.get(Calendar.YEAR);
      int month = calendar.get(Calendar.MONTH);
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      int minute = calendar.get(Calendar.MINUTE);
      int second = calendar.get(Calendar.SECOND);
      // Calendar.MONTH counts from 0, hence month + 1. No field is zero-padded, so month index 2,
      // hour 9 and minute 7 give "-3-" and "-9-7-". Two saves within the same second produce the
      // same name.
      String name = String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(day) + "-" + String.valueOf(hour) + "-" + String.valueOf(minute) + "-" + String.valueOf(second);
      // savePath is assigned here, before saveToAlbum is called.
      this.showok.savePath = ("/sdcard/DCIM/Camera/MMS/" + name + ".jpg");
      if (this.showok.saveToAlbum())
        this.showok.showToast("您的辣妈日报已经保存到你手机相册目录下面！");
    }
    else
    {
      String type = this.showok.prefs.getString("typebaidu", "");
      // A missing expire_atbaidu defaults to "0", which fails the expiry check and leads to the
      // login page. A non-numeric stored value throws NumberFormatException out of onClick before
      // the dialog is dismissed.
      long expireAt = Long.parseLong(this.showok.prefs.getString("expire_atbaidu", "0"));
      // The current time is cut to whole epoch seconds for the comparison; for example,
      // 1700000000123 ms becomes 1700000000.
      long nowSeconds = System.currentTimeMillis() / 1000L;
      // Upload only while the stored Baidu token has not expired; otherwise open the login page
      if ((type.equals("baidu")) && (nowSeconds <= expireAt))
      {
        try
        {
          this.showok.uploadToBaidu();
        }
        catch (Exception e)
        {
          // A failed upload is only printed, and the flow continues to the dismissal below.
          e.printStackTrace();
        }
      }
      else
      {
        Intent intent = new Intent(this.showok, WebView404.class);
        intent.putExtra("isclose", "yes");
        this.showok.startActivity(intent);
      }
    }
    dialog.dismiss();
  }
}
