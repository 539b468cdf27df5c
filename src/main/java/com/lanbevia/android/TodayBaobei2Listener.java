/*
 * Single-choice listener for baby status option 2 on Today; its own toggle is optionButton1 and
 * the other three options are the rest. A click while the toggle is checked gives it the bao_2_1
 * drawable, resets the others to bao_1, bao_3 and bao_4 and unchecks them. Either way
 * Today.babyStatus becomes "2", the value TodaySubmitListener checks.
 */
package com.lanbevia.android;

import android.view.View;
import android.widget.ToggleButton;

final class TodayBaobei2Listener
  implements View.OnClickListener
{
  final Today today;
  private final ToggleButton optionButton1;
  private final ToggleButton optionButton2;
  private final ToggleButton optionButton3;
  private final ToggleButton optionButton4;

  TodayBaobei2Listener(Today paramToday, ToggleButton paramToggleButton1, ToggleButton paramToggleButton2, ToggleButton paramToggleButton3, ToggleButton paramToggleButton4)
  {
    this.today = paramToday;
    this.optionButton1 = paramToggleButton1;
    this.optionButton2 = paramToggleButton2;
    this.optionButton3 = paramToggleButton3;
    this.optionButton4 = paramToggleButton4;
  }

  @Override
  public final void onClick(View paramView)
  {
    // isChecked already shows the new state, because a ToggleButton flips before its click
    // listeners run.
    if (this.optionButton1.isChecked())
    {
      this.optionButton1.setBackgroundDrawable(this.today.getResources().getDrawable(R.drawable.bao_2_1));
      this.optionButton2.setBackgroundDrawable(this.today.getResources().getDrawable(R.drawable.bao_1));
      this.optionButton3.setBackgroundDrawable(this.today.getResources().getDrawable(R.drawable.bao_3));
      this.optionButton4.setBackgroundDrawable(this.today.getResources().getDrawable(R.drawable.bao_4));
      // Unchecking the other three keeps at most one toggle in the group checked.
      this.optionButton2.setChecked(false);
      this.optionButton3.setChecked(false);
      this.optionButton4.setChecked(false);
    }
    else
    {
      this.optionButton1.setBackgroundDrawable(this.today.getResources().getDrawable(R.drawable.bao_2_1));
    }
    this.today.babyStatus = "2";
  }
}
