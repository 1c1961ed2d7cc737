/*
 * Debounced click listener that PersonalPageBinding sets on the avatar view; each accepted click
 * calls the page activity's onAvatarClick.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AvatarClickListener2 extends DebouncingOnClickListener {
  final PersonalPageBinding owner;

  final PersonalPageActivity activity;

  AvatarClickListener2(PersonalPageBinding owner, PersonalPageActivity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onAvatarClick();
  }
}
