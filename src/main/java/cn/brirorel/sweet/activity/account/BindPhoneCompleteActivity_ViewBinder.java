/*
 * Entry point ButterKnife uses for BindPhoneCompleteActivity: bind casts the generic target and
 * bindBindPhoneCompleteActivity returns a BindPhoneCompleteActivityUnbinder built from the same
 * finder and source.
 */
package cn.brirorel.sweet.activity.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindPhoneCompleteActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindBindPhoneCompleteActivity(finder, (BindPhoneCompleteActivity)target, source);
  }

  public Unbinder bindBindPhoneCompleteActivity(Finder finder, BindPhoneCompleteActivity target,
      Object source) {
    return new BindPhoneCompleteActivityUnbinder<>(target, finder, source);
  }
}
