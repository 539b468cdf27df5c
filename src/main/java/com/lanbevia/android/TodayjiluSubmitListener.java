/*
 * Validates and saves the four texts on the Todayjilu screen when submit is tapped. It first
 * copies each text view into its flag field, then runs the length checks, and on the first failure
 * shows an alert through Todayjilu.showAlert and stops. If every check passes, it writes the four
 * values into the shared Appdata instance. It then opens either the Setting screen or
 * ShowImageActivity, depending on whether the "babyname" preference is non-empty. The selected
 * flags set by the phrase toggle listeners decide which fields are exempt from the length limit.
 */
package com.lanbevia.android;

import android.content.Intent;
import android.view.View;

final class TodayjiluSubmitListener
  implements View.OnClickListener
{
  final Todayjilu activity;
  
  TodayjiluSubmitListener(Todayjilu todayjilu)
  {
    this.activity = todayjilu;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Re-read here because the user may have typed after a toggle set a flag; the checks and the
    // save both use these fresh copies.
    this.activity.happyFlag = this.activity.happyText.getText().toString();
    this.activity.worriedFlag = this.activity.worriedText.getText().toString();
    this.activity.caringFlag = this.activity.caringText.getText().toString();
    this.activity.goFlag = this.activity.goText.getText().toString();
    // Checked in the order happy, worried, caring, go. Only the first failing text is warned about,
    // and nothing is stored. Over 7 characters fails unless a button set that field. A
    // 10-character text reports 3 over.
    if ((this.activity.happyFlag.length() > 7) && (this.activity.selectedHappy == 0))
    {
      // showAlert is static and takes the activity as its context; after it returns nothing else
      // runs for this click, so nothing is saved and no screen is opened. An 8-character text
      // reports 1 over.
      Todayjilu.showAlert(this.activity, this.activity.happyFlag + "超过了规定长度" + (this.activity.happyFlag.length() - 7) + "个字符，最长8个字");
    }
    else if ((this.activity.worriedFlag.length() > 7) && (this.activity.selectedWorried == 0))
    {
      Todayjilu.showAlert(this.activity, this.activity.worriedFlag + "超过了规定长度" + (this.activity.worriedFlag.length() - 7) + "个字符，最长8个字");
    }
    else if ((this.activity.caringFlag.length() > 7) && (this.activity.selectedCaring == 0))
    {
      Todayjilu.showAlert(this.activity, this.activity.caringFlag + "超过了规定长度" + (this.activity.caringFlag.length() - 7) + "个字符，最长8个字");
    }
    else if ((this.activity.goFlag.length() > 7) && (this.activity.selectedGo == 0))
    {
      Todayjilu.showAlert(this.activity, this.activity.goFlag + "超过了规定长度" + (this.activity.goFlag.length() - 7) + "个字符，最长8个字");
    }
    else
    {
      // Each flag maps to one setter: happy to setCity, worried to setDistrict, caring to
      // setStreet, go to setAddress. The happy and worried toggles already wrote the first two;
      // this overwrites them with the current text.
      Appdata appdata = Appdata.getAppInstance();
      appdata.setCity(this.activity.happyFlag);
      Appdata.getAppInstance().setDistrict(this.activity.worriedFlag);
      Appdata.getAppInstance().setStreet(this.activity.caringFlag);
      Appdata.getAppInstance().setAddress(this.activity.goFlag);
      // A missing "babyname" key falls back to the empty string, so absent and empty both lead to
      // Setting rather than the image screen.
      if (this.activity.prefs.getString("babyname", "").length() <= 0)
      {
        Intent intent = new Intent(this.activity, Setting.class);
        this.activity.startActivity(intent);
      }
      else
      {
        // Every extra here is a constant literal; the four texts just validated are not passed as
        // extras and are held only in Appdata.
        Intent intent = new Intent(this.activity, ShowImageActivity.class);
        intent.putExtra("str_kai", "吃的正欢");
        intent.putExtra("str_naoxin", "不能告诉你");
        intent.putExtra("str_guanxin", "囧！");
        intent.putExtra("str_qu", "心里美:)");
        intent.putExtra("a_jinritianqi", "2");
        intent.putExtra("a_jinrixinqing", "3");
        intent.putExtra("a_baobeizhuangtai", "4");
        this.activity.startActivity(intent);
      }
    }
  }
}
