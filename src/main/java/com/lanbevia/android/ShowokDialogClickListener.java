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
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Item 0 saves the image to the gallery; any other item uploads it to Baidu PCS
    if (paramInt == 0)
    {
      long l1 = System.currentTimeMillis();
      Calendar localCalendar1 = Calendar.getInstance();
      localCalendar1.setTimeInMillis(l1);
      int i = localCalendar1.get(Calendar.YEAR);
      int j = localCalendar1.get(Calendar.MONTH);
      int k = localCalendar1.get(Calendar.DAY_OF_MONTH);
      int i1 = localCalendar1.get(Calendar.HOUR_OF_DAY);
      int i2 = localCalendar1.get(Calendar.MINUTE);
      int i3 = localCalendar1.get(Calendar.SECOND);
      String str1 = String.valueOf(String.valueOf(i)) + "-" + String.valueOf(j + 1) + "-" + String.valueOf(k) + "-" + String.valueOf(i1) + "-" + String.valueOf(i2) + "-" + String.valueOf(i3);
      this.showok.savePath = ("/sdcard/DCIM/Camera/MMS/" + str1 + ".jpg");
      if (this.showok.saveToAlbum())
        this.showok.showToast("您的辣妈日报已经保存到你手机相册目录下面！");
    }
    else
    {
      String str2 = this.showok.prefs.getString("typebaidu", "");
      Long localLong = Long.valueOf(Long.parseLong(this.showok.prefs.getString("expire_atbaidu", "0")));
      long l2 = System.currentTimeMillis() / 1000L;
      // Upload only while the stored Baidu token has not expired; otherwise open the login page
      if ((str2.equals("baidu")) && (l2 <= localLong.longValue()))
      {
        try
        {
          this.showok.uploadToBaidu();
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      }
      else
      {
        Intent localIntent = new Intent(this.showok, WebView404.class);
        localIntent.putExtra("isclose", "yes");
        this.showok.startActivity(localIntent);
      }
    }
    paramDialogInterface.dismiss();
  }
}
