/*
 * Entry point ButterKnife uses for BasePrivacySelectAct: bind casts the target, and
 * bindBasePrivacySelectAct returns a PrivacySelectActUnbinder built from the same finder and
 * source.
 */
package cn.brirorel.sweet.activity.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BasePrivacySelectAct_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindBasePrivacySelectAct(finder, (BasePrivacySelectAct)target, source);
  }

  public Unbinder bindBasePrivacySelectAct(Finder finder, BasePrivacySelectAct target, Object source) {
    return new PrivacySelectActUnbinder<>(target, finder, source);
  }
}
