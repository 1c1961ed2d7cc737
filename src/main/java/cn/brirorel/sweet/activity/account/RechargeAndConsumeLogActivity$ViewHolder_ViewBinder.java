/*
 * Builds the binding for one row holder of the gold log list by handing the target, finder and
 * source to RechargeLogViewHolderUnbinder and returning it as the Unbinder.
 */
package cn.brirorel.sweet.activity.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeAndConsumeLogActivity$ViewHolder_ViewBinder implements ViewBinder<RechargeAndConsumeLogActivity.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RechargeAndConsumeLogActivity.ViewHolder target, Object source) {
    return new RechargeLogViewHolderUnbinder<>(target, finder, source);
  }
}
