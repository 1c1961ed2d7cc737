/*
 * Debounced click listener wired by MyPurseActivityBinder to the buy button; each accepted click
 * calls the activity's toBuy, ignoring taps inside the debounce window.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyPurseBuyClickListener extends DebouncingOnClickListener {
  final MyPurseActivityBinder holder;
  final MyPurseActivity activity;

  MyPurseBuyClickListener(MyPurseActivityBinder holder, MyPurseActivity activity) {
    this.holder = holder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.toBuy();
  }
}
