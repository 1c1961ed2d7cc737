/*
 * Debounced click listener wired by PersonalActivityBinder to the message button; each accepted
 * click calls the activity's onMsgBtnClick, ignoring taps inside the debounce window.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalMsgClickListener extends DebouncingOnClickListener {
  final PersonalActivityBinder holder;
  final PersonalActivity activity;

  PersonalMsgClickListener(PersonalActivityBinder holder, PersonalActivity activity) {
    this.holder = holder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onMsgBtnClick();
  }
}
