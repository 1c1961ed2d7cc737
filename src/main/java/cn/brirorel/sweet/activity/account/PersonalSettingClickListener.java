/*
 * Debounced click listener wired by PersonalActivityBinder to the setting button; each accepted
 * click calls the activity's onSettingClick, dropping taps inside the debounce window.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalSettingClickListener extends DebouncingOnClickListener {
  final PersonalActivityBinder holder;
  final PersonalActivity activity;

  PersonalSettingClickListener(PersonalActivityBinder holder, PersonalActivity activity) {
    this.holder = holder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onSettingClick();
  }
}
