/*
 * Debounced click listener that PersonalPageBinding sets on the nickname item; each accepted click
 * calls the page activity's onNameItemClick.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NameItemClickListener extends DebouncingOnClickListener {
  final PersonalPageBinding owner;

  final PersonalPageActivity activity;

  NameItemClickListener(PersonalPageBinding owner, PersonalPageActivity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onNameItemClick();
  }
}
