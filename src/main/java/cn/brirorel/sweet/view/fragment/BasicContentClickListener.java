/*
 * Click handler that PersonalSpaceFragmentBinding attaches to basic_content_view. Each click that
 * passes the debouncing base class calls the fragment's onBasicContentClick, and the clicked view
 * is ignored.
 */
package cn.brirorel.sweet.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BasicContentClickListener extends DebouncingOnClickListener {
  final PersonalSpaceFragmentBinding binder;
  final PersonalSpaceFragment fragment;

  BasicContentClickListener(PersonalSpaceFragmentBinding binder, PersonalSpaceFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onBasicContentClick();
  }
}
