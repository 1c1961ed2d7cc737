/*
 * ButterKnife entry point for ResetPasswordActivity: bind hands the target, finder and source to a
 * new ResetPasswordBinder and returns it as the Unbinder.
 */
package cn.brirorel.sweet.activity.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ResetPasswordActivity_ViewBinder implements ViewBinder<ResetPasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, ResetPasswordActivity target, Object source) {
    return new ResetPasswordBinder<>(target, finder, source);
  }
}
