/*
 * Handles a tap on the fourth phrase toggle for the happy text on the Todayjilu screen. If the
 * first toggle it holds ends up checked, it gets the selected image font1_4 and the other three
 * are repainted with the plain images of options 1 to 3. If it ends up unchecked, it shows its own
 * plain image font1_4_1. On each tap a fixed phrase is written through Appdata.setCity, put in
 * happyText and happyFlag, and selectedHappy becomes 1, which exempts this field from the submit
 * length check.
 */
package com.lanbevia.android;

import android.view.View;
import android.widget.ToggleButton;

final class TodayjiluFont1DListener
  implements View.OnClickListener
{
  final Todayjilu activity;
  private final ToggleButton firstButton;
  private final ToggleButton fourthButton;
  private final ToggleButton secondButton;
  private final ToggleButton thirdButton;
  
  TodayjiluFont1DListener(Todayjilu todayjilu, ToggleButton firstButton, ToggleButton secondButton, ToggleButton thirdButton, ToggleButton fourthButton)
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
    // ToggleButton has already flipped its state when this runs, so this is the post-tap state.
    if (this.firstButton.isChecked())
    {
      this.firstButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.font1_4));
      this.secondButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.font1_1_1));
      this.thirdButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.font1_2_1));
      this.fourthButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.font1_3_1));
    }
    else
    {
      this.firstButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.font1_4_1));
    }
    Appdata.getAppInstance().setCity("  人五人六");
    this.activity.happyText.setText("  人五人六");
    // happyFlag is read back from the view so it holds exactly the displayed text.
    this.activity.happyFlag = this.activity.happyText.getText().toString();
    this.activity.selectedHappy = 1;
  }
}
