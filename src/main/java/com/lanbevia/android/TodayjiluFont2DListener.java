/*
 * Handles a click on the first of four toggle buttons on the Todayjilu screen. It swaps button
 * backgrounds, then writes a fixed phrase into the activity's worriedText and updates worriedFlag
 * and selectedWorried. All three are fields of the activity and are shared with its other code.
 */
package com.lanbevia.android;

import android.view.View;
import android.widget.ToggleButton;

/**
 * Fills the worried text with a fixed phrase. The other three buttons are held only so their
 * backgrounds can be reset.
 */
final class TodayjiluFont2DListener
  implements View.OnClickListener
{
  final Todayjilu activity;
  private final ToggleButton firstButton;
  private final ToggleButton fourthButton;
  private final ToggleButton secondButton;
  private final ToggleButton thirdButton;
  
  /**
   * Arguments arrive in button order, first to fourth. The fields are declared in another order,
   * so argument position alone decides which button is which.
   */
  TodayjiluFont2DListener(Todayjilu todayjilu, ToggleButton firstButton, ToggleButton secondButton, ToggleButton thirdButton, ToggleButton fourthButton)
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
      // A ToggleButton flips its state before onClick runs, so isChecked gives the new state: a
      // click that checks it shows font2_4 here.
      this.firstButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.font2_4));
      this.secondButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.font2_1_1));
      this.thirdButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.font2_2_1));
      this.fourthButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.font2_3_1));
    }
    else
    {
      this.firstButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.font2_4_1));
    }
    this.activity.worriedText.setText("  槑 !");
    // The flag is read back from the view, so it keeps the leading spaces: "  槑 !" is 5
    // characters.
    this.activity.worriedFlag = this.activity.worriedText.getText().toString();
    // Set on every click. A 1 makes submit skip the length warning for this text.
    this.activity.selectedWorried = 1;
  }
}
