/*
 * Click handler that PersonalSpaceFragmentBinding attaches to myPurse. Each click that passes the
 * debouncing base class calls the fragment's onPurseClick, and the clicked view is ignored.
 */
package cn.brirorel.sweet.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PurseClickListener extends DebouncingOnClickListener {
  final PersonalSpaceFragmentBinding binder;
  final PersonalSpaceFragment fragment;

  PurseClickListener(PersonalSpaceFragmentBinding binder, PersonalSpaceFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onPurseClick();
  }
}
