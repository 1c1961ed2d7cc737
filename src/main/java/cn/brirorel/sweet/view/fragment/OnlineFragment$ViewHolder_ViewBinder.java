/*
 * Connects ButterKnife to OnlineFragment.ViewHolder: bind passes the row holder, finder and source
 * to a new ViewHolderBinding and returns it as the Unbinder.
 */
package cn.brirorel.sweet.view.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnlineFragment$ViewHolder_ViewBinder implements ViewBinder<OnlineFragment.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OnlineFragment.ViewHolder target, Object source) {
    return new ViewHolderBinding<>(target, finder, source);
  }
}
