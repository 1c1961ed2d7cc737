/*
 * Debounced click listener wired by PersonalActivityBinder to the name view; each accepted click
 * calls the activity's onUserNameClick, dropping taps inside the debounce window.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalUserNameClickListener extends DebouncingOnClickListener {
  final PersonalActivityBinder holder;
  final PersonalActivity activity;

  PersonalUserNameClickListener(PersonalActivityBinder holder, PersonalActivity activity) {
    this.holder = holder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onUserNameClick();
  }
}
