/*
 * Click handler that PersonalSpaceFragmentBinding attaches to the task view. Each click that
 * passes the debouncing base class calls the fragment's onTaskClick, and the clicked view is
 * ignored.
 */
package cn.brirorel.sweet.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TaskClickListener extends DebouncingOnClickListener {
  final PersonalSpaceFragmentBinding binder;
  final PersonalSpaceFragment fragment;

  TaskClickListener(PersonalSpaceFragmentBinding binder, PersonalSpaceFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onTaskClick();
  }
}
