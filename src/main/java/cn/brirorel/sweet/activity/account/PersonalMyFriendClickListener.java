/*
 * Debounced click listener wired by PersonalActivityBinder to the my-friend button; each accepted
 * click calls the activity's onMyFriendClick, ignoring taps inside the debounce window.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalMyFriendClickListener extends DebouncingOnClickListener {
  final PersonalActivityBinder holder;
  final PersonalActivity activity;

  PersonalMyFriendClickListener(PersonalActivityBinder holder, PersonalActivity activity) {
    this.holder = holder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onMyFriendClick();
  }
}
