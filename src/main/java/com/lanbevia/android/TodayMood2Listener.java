/*
 * Click handler that records mood "2" on the Today activity and keeps a set of four mood toggles
 * showing a single choice. When the first toggle it was given ends up checked, that toggle gets
 * its selected image and the other three get their plain images and are unchecked. If it ends up
 * unchecked, only the first toggle is repainted. Each click writes the same mood value either way.
 */
package com.lanbevia.android;

import android.view.View;
import android.widget.ToggleButton;

final class TodayMood2Listener
  implements View.OnClickListener
{
  final Today activity;
  private final ToggleButton firstButton;
  private final ToggleButton fourthButton;
  private final ToggleButton secondButton;
  private final ToggleButton thirdButton;
  
  TodayMood2Listener(Today today, ToggleButton firstButton, ToggleButton secondButton, ToggleButton thirdButton, ToggleButton fourthButton)
  {
    this.activity = today;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
  }
  
  @Override
  public final void onClick(View view)
  {
    // ToggleButton flips its checked state before onClick runs, so isChecked() here reports the
    // state after this tap.
    if (this.firstButton.isChecked())
    {
      this.firstButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.xin_2_1));
      this.secondButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.xin_1));
      this.thirdButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.xin_3));
      this.fourthButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.xin_4));
      // Unchecking the other three keeps at most one of the four checked, so the next tap on any
      // of them starts from a consistent state.
      this.secondButton.setChecked(false);
      this.thirdButton.setChecked(false);
      this.fourthButton.setChecked(false);
    }
    else
    {
      this.firstButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.xin_2_1));
    }
    // mood is written on every click, whether the button ended checked or not.
    this.activity.mood = "2";
  }
}
