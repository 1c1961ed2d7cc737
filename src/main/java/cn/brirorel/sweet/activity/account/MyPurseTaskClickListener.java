/*
 * Debounced click listener wired by MyPurseActivityBinder to the task button; each accepted click
 * calls the activity's goTaskHall, dropping taps inside the debounce window.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyPurseTaskClickListener extends DebouncingOnClickListener {
  final MyPurseActivityBinder holder;
  final MyPurseActivity activity;

  MyPurseTaskClickListener(MyPurseActivityBinder holder, MyPurseActivity activity) {
    this.holder = holder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.goTaskHall();
  }
}
