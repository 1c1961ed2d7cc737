/*
 * Connects ButterKnife to OnlineFragment.PopFilter: bind passes the popup, finder and source to a
 * new PopFilterBinding and returns it as the Unbinder.
 */
package cn.brirorel.sweet.view.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnlineFragment$PopFilter_ViewBinder implements ViewBinder<OnlineFragment.PopFilter> {
  @Override
  public Unbinder bind(Finder finder, OnlineFragment.PopFilter target, Object source) {
    return new PopFilterBinding<>(target, finder, source);
  }
}
