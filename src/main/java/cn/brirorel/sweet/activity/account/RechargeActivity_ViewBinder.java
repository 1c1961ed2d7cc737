/*
 * Connects ButterKnife's view binding for RechargeActivity by returning a RechargeActivityUnbinder
 * built from the activity, finder and source.
 */
package cn.brirorel.sweet.activity.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeActivity_ViewBinder implements ViewBinder<RechargeActivity> {
  @Override
  public Unbinder bind(Finder finder, RechargeActivity target, Object source) {
    return new RechargeActivityUnbinder<>(target, finder, source);
  }
}
