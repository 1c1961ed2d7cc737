/*
 * ButterKnife entry point for SettingNickNameActivity: bind passes target, finder and source to a
 * new SettingNickNameBinder and returns it as the Unbinder.
 */
package cn.brirorel.sweet.activity.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingNickNameActivity_ViewBinder implements ViewBinder<SettingNickNameActivity> {
  @Override
  public Unbinder bind(Finder finder, SettingNickNameActivity target, Object source) {
    return new SettingNickNameBinder<>(target, finder, source);
  }
}
