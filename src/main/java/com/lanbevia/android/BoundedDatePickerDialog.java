package com.lanbevia.android;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * Date picker dialog that keeps the chosen year between minYear and maxYear.
 */
public final class BoundedDatePickerDialog extends DatePickerDialog
{
  private boolean firstDate = true;
  private int year = 1993;
  private int month = 0;
  private int day = 1;
  private int minYear = 1980;
  private int maxYear = 2212;

  private void setDate(int paramInt1, int paramInt2, int paramInt3)
  {
    Setting.defaultYear = paramInt1;
    Setting.defaultMonth = (paramInt2 + 1);
    Setting.defaultDay = paramInt3;
    if (this.firstDate)
      this.firstDate = false;
  }

  public BoundedDatePickerDialog(Context paramContext, DatePickerDialog.OnDateSetListener paramOnDateSetListener)
  {
    super(paramContext, paramOnDateSetListener, 1993, 0, 1);
    setDate(1993, 0, 1);
  }

  @Override
  public final void onDateChanged(DatePicker paramDatePicker, int paramInt1, int paramInt2, int paramInt3)
  {
    if ((paramInt1 < this.minYear) || (paramInt1 > this.maxYear))
      updateDate(this.year, this.month, this.day);
    else
    {
      setDate(paramInt1, paramInt2, paramInt3);
      this.year = paramInt1;
      this.month = paramInt2;
      this.day = paramInt3;
    }
  }
}
