/*
 * Builds the view binding for the gold log screen by handing the activity, finder and source to
 * RechargeAndConsumeLogActivityUnbinder and returning it as the Unbinder.
 */
package cn.brirorel.sweet.activity.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeAndConsumeLogActivity_ViewBinder implements ViewBinder<RechargeAndConsumeLogActivity> {
  @Override
  public Unbinder bind(Finder finder, RechargeAndConsumeLogActivity target, Object source) {
    return new RechargeAndConsumeLogActivityUnbinder<>(target, finder, source);
  }
}
