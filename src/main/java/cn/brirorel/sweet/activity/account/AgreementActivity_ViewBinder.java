/*
 * Entry point ButterKnife uses for AgreementActivity: bind casts the generic target and passes it
 * to bindAgreementActivity, which returns a new AgreementActivityUnbinder built from the same
 * finder and source.
 */
package cn.brirorel.sweet.activity.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AgreementActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindAgreementActivity(finder, (AgreementActivity)target, source);
  }

  public Unbinder bindAgreementActivity(Finder finder, AgreementActivity target, Object source) {
    return new AgreementActivityUnbinder<>(target, finder, source);
  }
}
