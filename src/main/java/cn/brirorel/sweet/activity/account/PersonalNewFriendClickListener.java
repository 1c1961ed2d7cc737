/*
 * Debounced click listener wired by PersonalActivityBinder to the new-friend button; each accepted
 * click calls the activity's onNewFriendBtnClick, ignoring taps inside the debounce window.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalNewFriendClickListener extends DebouncingOnClickListener {
  final PersonalActivityBinder holder;
  final PersonalActivity activity;

  PersonalNewFriendClickListener(PersonalActivityBinder holder, PersonalActivity activity) {
    this.holder = holder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onNewFriendBtnClick();
  }
}
