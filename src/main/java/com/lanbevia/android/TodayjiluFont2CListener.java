/*
 * Handles one of four toggle buttons on Todayjilu. It redraws the backgrounds to match
 * firstButton's checked state, then always writes the same phrase into worriedText, copies it into
 * worriedFlag and sets selectedWorried. A ToggleButton flips its checked state before onClick
 * runs, so isChecked here reads the new state.
 */
package com.lanbevia.android;

import android.view.View;
import android.widget.ToggleButton;

/**
 * Fills the worried text with a fixed phrase. The other three buttons are held only so their
 * backgrounds can be reset.
 */
final class TodayjiluFont2CListener
  implements View.OnClickListener
{
  final Todayjilu activity;
  private final ToggleButton firstButton;
  private final ToggleButton fourthButton;
  private final ToggleButton secondButton;
  private final ToggleButton thirdButton;
  
  TodayjiluFont2CListener(Todayjilu todayjilu, ToggleButton firstButton, ToggleButton secondButton, ToggleButton thirdButton, ToggleButton fourthButton)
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
    // Only when checked are the other three reset to their "_1" drawables. Unchecked redraws this
    // button alone.
    if (this.firstButton.isChecked())
    {
      // When checked, this button shows font2_3, without the _1 suffix.
      this.firstButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.font2_3));
      this.secondButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.font2_1_1));
      this.thirdButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.font2_2_1));
      this.fourthButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.font2_4_1));
    }
    else
    {
      this.firstButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.font2_3_1));
    }
    this.activity.worriedText.setText("  囧 !");
    // worriedFlag is read back from the field, so it holds exactly the text just set.
    this.activity.worriedFlag = this.activity.worriedText.getText().toString();
    // Set on every click. A 1 makes submit skip the length warning for the worried text.
    this.activity.selectedWorried = 1;
  }
}
