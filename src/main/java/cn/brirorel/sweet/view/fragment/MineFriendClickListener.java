/*
 * Click handler that PersonalSpaceFragmentBinding attaches to the friend view. Each click that
 * passes the debouncing base class calls the fragment's onMineFriendClick, and the clicked view is
 * not used.
 */
package cn.brirorel.sweet.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MineFriendClickListener extends DebouncingOnClickListener {
  final PersonalSpaceFragmentBinding binder;
  final PersonalSpaceFragment fragment;

  MineFriendClickListener(PersonalSpaceFragmentBinding binder, PersonalSpaceFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onMineFriendClick();
  }
}
