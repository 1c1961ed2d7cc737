/*
 * Connects ButterKnife to OnlineFragment: bind passes the fragment, finder and source to a new
 * OnlineFragmentBinding and returns it as the Unbinder.
 */
package cn.brirorel.sweet.view.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnlineFragment_ViewBinder implements ViewBinder<OnlineFragment> {
  @Override
  public Unbinder bind(Finder finder, OnlineFragment target, Object source) {
    return new OnlineFragmentBinding<>(target, finder, source);
  }
}
