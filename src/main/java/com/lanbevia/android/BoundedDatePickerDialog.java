/*
 * Shows a date picker that starts at year 1993, January 1st, and mirrors each accepted date into
 * the static birthday defaults on Setting. A change to a year outside the bounds makes the dialog
 * jump back to the last accepted date, so the stored defaults only ever hold in-range years.
 */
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
  /**
   * Last accepted date, used as the restore point when a change is refused; month is 0-based like
   * DatePicker's.
   */
  private int year = 1993;
  private int month = 0;
  private int day = 1;
  private int minYear = 1980;
  private int maxYear = 2212;

  /**
   * Writes the month to Setting 1-based, so monthOfYear 0 is stored as 1.
   */
  private void setDate(int year, int monthOfYear, int dayOfMonth)
  {
    Setting.defaultYear = year;
    Setting.defaultMonth = (monthOfYear + 1);
    Setting.defaultDay = dayOfMonth;
    if (this.firstDate)
      this.firstDate = false;
  }

  public BoundedDatePickerDialog(Context paramContext, DatePickerDialog.OnDateSetListener paramOnDateSetListener)
  {
    super(paramContext, paramOnDateSetListener, 1993, 0, 1);
    setDate(1993, 0, 1);
  }

  @Override
  public final void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth)
  {
    // Example: scrolling to 1975 is below minYear 1980, so updateDate restores the last accepted
    // date and the Setting defaults keep their old values.
    if ((year < this.minYear) || (year > this.maxYear))
      updateDate(this.year, this.month, this.day);
    else
    {
      setDate(year, monthOfYear, dayOfMonth);
      this.year = year;
      this.month = monthOfYear;
      this.day = dayOfMonth;
    }
  }
}
