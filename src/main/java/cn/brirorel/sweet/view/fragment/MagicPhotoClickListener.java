/*
 * Forwards each click that passes the debouncing base class, together with the clicked view, to
 * the fragment's onMagicPhotoClick. PersonalSpaceFragmentBinding attaches it to the magicPhoto
 * view.
 */
package cn.brirorel.sweet.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MagicPhotoClickListener extends DebouncingOnClickListener {
  final PersonalSpaceFragmentBinding binder;
  final PersonalSpaceFragment fragment;

  MagicPhotoClickListener(PersonalSpaceFragmentBinding binder, PersonalSpaceFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onMagicPhotoClick(view);
  }
}
