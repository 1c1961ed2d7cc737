/*
 * ButterKnife entry point for SettingActivity: bind hands target, finder and source to a new
 * SettingBinder and returns it as the Unbinder.
 */
package cn.brirorel.sweet.activity.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingActivity_ViewBinder implements ViewBinder<SettingActivity> {
  @Override
  public Unbinder bind(Finder finder, SettingActivity target, Object source) {
    return new SettingBinder<>(target, finder, source);
  }
}
