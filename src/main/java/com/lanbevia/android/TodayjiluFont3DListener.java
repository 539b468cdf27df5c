/*
 * Handles a tap on the fourth phrase toggle for the caring text on the Todayjilu screen. If the
 * first toggle it holds ends up checked, it shows the selected image font3_4 and the others are
 * repainted with plain images for options 1 to 3. Otherwise it shows its own plain image
 * font3_4_1. Each tap puts a fixed phrase into caringText and caringFlag and sets selectedCaring
 * to 1, so the submit length check skips this field; Appdata is written only at submit.
 */
package com.lanbevia.android;

import android.view.View;
import android.widget.ToggleButton;

final class TodayjiluFont3DListener
  implements View.OnClickListener
{
  final Todayjilu activity;
  private final ToggleButton firstButton;
  private final ToggleButton fourthButton;
  private final ToggleButton secondButton;
  private final ToggleButton thirdButton;
  
  TodayjiluFont3DListener(Todayjilu todayjilu, ToggleButton firstButton, ToggleButton secondButton, ToggleButton thirdButton, ToggleButton fourthButton)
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
    // ToggleButton flips its state before onClick, so this reads the post-tap state.
    if (this.firstButton.isChecked())
    {
      this.firstButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.font3_4));
      this.secondButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.font3_1_1));
      this.thirdButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.font3_2_1));
      this.fourthButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.font3_3_1));
    }
    else
    {
      this.firstButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.font3_4_1));
    }
    this.activity.caringText.setText("  不能告诉你!");
    // caringFlag is copied from the view so it holds exactly the shown text.
    this.activity.caringFlag = this.activity.caringText.getText().toString();
    this.activity.selectedCaring = 1;
  }
}
