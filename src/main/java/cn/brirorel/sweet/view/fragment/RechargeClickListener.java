/*
 * Click handler that PersonalSpaceFragmentBinding attaches to the recharge view. Each click that
 * passes the debouncing base class calls the fragment's onRechargeClick and ignores the view.
 */
package cn.brirorel.sweet.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RechargeClickListener extends DebouncingOnClickListener {
  final PersonalSpaceFragmentBinding binder;
  final PersonalSpaceFragment fragment;

  RechargeClickListener(PersonalSpaceFragmentBinding binder, PersonalSpaceFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onRechargeClick();
  }
}
