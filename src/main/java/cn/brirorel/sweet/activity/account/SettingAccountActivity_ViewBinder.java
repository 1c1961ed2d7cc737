/*
 * ButterKnife entry point for SettingAccountActivity: bind passes target, finder and source to a
 * new SettingAccountBinder and returns it as the Unbinder.
 */
package cn.brirorel.sweet.activity.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingAccountActivity_ViewBinder implements ViewBinder<SettingAccountActivity> {
  @Override
  public Unbinder bind(Finder finder, SettingAccountActivity target, Object source) {
    return new SettingAccountBinder<>(target, finder, source);
  }
}
