/*
 * Date-set callback that forwards the picker and the chosen year, month and day unchanged to the
 * profile activity's onDateSet. DatePickerDialog counts the month from zero, so January arrives as
 * 0.
 */
package cn.brirorel.sweet.activity.account;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
  private final PersonalProfileActivity activity;

  private BirthdayDateSetListener(PersonalProfileActivity activity) {
    this.activity = activity;
  }

  public static DatePickerDialog.OnDateSetListener create(PersonalProfileActivity activity) {
    return new BirthdayDateSetListener(activity);
  }

  @Override
  public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
    activity.onDateSet(picker, year, month, dayOfMonth);
  }
}
