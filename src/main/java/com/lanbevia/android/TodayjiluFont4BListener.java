/*
 * Handles a tap on the second phrase toggle for the go text on the Todayjilu screen. If the first
 * toggle it holds ends up checked, it gets the selected image font4_2 and the other three get
 * plain images for options 1, 3 and 4. If unchecked, it shows font4_2_1. Each tap writes a fixed
 * phrase into goText and goFlag and sets selectedGo to 1, which exempts this field from the submit
 * length limit. The text reaches Appdata only at submit.
 */
package com.lanbevia.android;

import android.view.View;
import android.widget.ToggleButton;

final class TodayjiluFont4BListener
  implements View.OnClickListener
{
  final Todayjilu activity;
  private final ToggleButton firstButton;
  private final ToggleButton fourthButton;
  private final ToggleButton secondButton;
  private final ToggleButton thirdButton;
  
  TodayjiluFont4BListener(Todayjilu todayjilu, ToggleButton firstButton, ToggleButton secondButton, ToggleButton thirdButton, ToggleButton fourthButton)
  {
    this.activity = todayjilu;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
  }
  
  @Override
  public final void onClick(View view)
  {
    // The checked state already reflects this tap, since ToggleButton toggles itself first.
    if (this.firstButton.isChecked())
    {
      this.firstButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.font4_2));
      this.secondButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.font4_1_1));
      this.thirdButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.font4_3_1));
      this.fourthButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.font4_4_1));
    }
    else
    {
      this.firstButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.font4_2_1));
    }
    this.activity.goText.setText("  快点长大吧！");
    // goFlag mirrors the view so it holds exactly the displayed text.
    this.activity.goFlag = this.activity.goText.getText().toString();
    this.activity.selectedGo = 1;
  }
}
