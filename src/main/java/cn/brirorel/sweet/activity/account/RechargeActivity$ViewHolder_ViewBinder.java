/*
 * Connects ButterKnife's view binding for RechargeActivity.ViewHolder by returning a
 * RechargeViewHolderUnbinder built from the holder, finder and source.
 */
package cn.brirorel.sweet.activity.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeActivity$ViewHolder_ViewBinder implements ViewBinder<RechargeActivity.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RechargeActivity.ViewHolder target, Object source) {
    return new RechargeViewHolderUnbinder<>(target, finder, source);
  }
}
