/*
 * Forwards each click that passes the debouncing base class to the fragment's captureAvatar.
 * PersonalSpaceFragmentBinding attaches it to avatar_view; the clicked view itself is not used.
 */
package cn.brirorel.sweet.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AvatarClickListener extends DebouncingOnClickListener {
  final PersonalSpaceFragmentBinding binder;
  final PersonalSpaceFragment fragment;

  AvatarClickListener(PersonalSpaceFragmentBinding binder, PersonalSpaceFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.captureAvatar();
  }
}
