/*
 * Debounced click listener that PersonalPageBinding puts on the birthday item; each accepted click
 * asks the page activity to show its birthday date picker.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BirthdayClickListener extends DebouncingOnClickListener {
  final PersonalPageBinding owner;

  final PersonalPageActivity activity;

  BirthdayClickListener(PersonalPageBinding owner, PersonalPageActivity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.showBirthdayDatePicker();
  }
}
