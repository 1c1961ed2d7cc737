/*
 * Date-picker callback bound to one PersonalPageActivity that forwards the picker and the chosen
 * year, month and day unchanged to onBirthdaySet.
 */
package cn.brirorel.sweet.activity.account;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class PersonalPageDateSetListener implements DatePickerDialog.OnDateSetListener {
  private final PersonalPageActivity activity;

  private PersonalPageDateSetListener(PersonalPageActivity activity) {
    this.activity = activity;
  }

  public static DatePickerDialog.OnDateSetListener create(PersonalPageActivity activity) {
    return new PersonalPageDateSetListener(activity);
  }

  private static DatePickerDialog.OnDateSetListener createInstance(PersonalPageActivity activity) {
    return new PersonalPageDateSetListener(activity);
  }

  /**
   * The month is passed as DatePickerDialog reports it, which is zero-based: January arrives as 0,
   * and any conversion is left to onBirthdaySet.
   */
  @Override public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
    activity.onBirthdaySet(view, year, month, dayOfMonth);
  }
}
