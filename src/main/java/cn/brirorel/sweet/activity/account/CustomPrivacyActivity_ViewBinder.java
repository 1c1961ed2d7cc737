/*
 * Gives CustomPrivacyActivity's view binding to CustomPrivacyActivityBinder, whose returned
 * Unbinder releases it.
 */
package cn.brirorel.sweet.activity.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomPrivacyActivity_ViewBinder implements ViewBinder<CustomPrivacyActivity> {
  @Override
  public Unbinder bind(Finder finder, CustomPrivacyActivity target, Object source) {
    return new CustomPrivacyActivityBinder<>(target, finder, source);
  }
}
