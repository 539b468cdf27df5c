/*
 * Handles a tap on a phrase toggle for the worried text on the Todayjilu screen. When the first
 * toggle it holds ends up checked, it gets the selected image font2_1 and the other three get
 * their plain font2_k_1 images; otherwise only the first is repainted, with font2_1_1. A fixed
 * phrase is then stored through Appdata.setDistrict, shown in worriedText and copied to
 * worriedFlag. selectedWorried is set to 1 so submit skips the length check for this field.
 */
package com.lanbevia.android;

import android.view.View;
import android.widget.ToggleButton;

final class TodayjiluFont2AListener implements View.OnClickListener {
  TodayjiluFont2AListener(Todayjilu todayjilu,
      final ToggleButton fontButton1,
      final ToggleButton fontButton2,
      final ToggleButton fontButton3,
      final ToggleButton fontButton4) {
    this.todayjilu = todayjilu;
    this.fontButton1 = fontButton1;
    this.fontButton2 = fontButton2;
    this.fontButton3 = fontButton3;
    this.fontButton4 = fontButton4;
  }

  public final void onClick(final View v) {

    if (fontButton1.isChecked() == true) {
      fontButton1.setBackgroundDrawable(todayjilu.getResources()
          .getDrawable(R.drawable.font2_1));
      fontButton2.setBackgroundDrawable(todayjilu.getResources()
          .getDrawable(R.drawable.font2_2_1));
      fontButton3.setBackgroundDrawable(todayjilu.getResources()
          .getDrawable(R.drawable.font2_3_1));
      fontButton4.setBackgroundDrawable(todayjilu.getResources()
          .getDrawable(R.drawable.font2_4_1));
    }
    else {
      fontButton1.setBackgroundDrawable(todayjilu.getResources()
          .getDrawable(R.drawable.font2_1_1));
    }

    // The phrase reaches Appdata now; submit later overwrites the same setter with whatever
    // worriedText then holds.
    Appdata.getAppInstance().setDistrict("  萌 ！");

    todayjilu.worriedText.setText("  萌 ！");
    todayjilu.worriedFlag = todayjilu.worriedText.getText().toString();
    todayjilu.selectedWorried = 1;

  }

  /**
   * Fields are assigned once in the constructor and kept for the listener's lifetime.
   */
  final Todayjilu todayjilu;
  private final ToggleButton
  fontButton1, fontButton2, fontButton3, fontButton4;
}
