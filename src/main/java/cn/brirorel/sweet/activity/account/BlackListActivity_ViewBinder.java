/*
 * Plugs BlackListActivity into ButterKnife's binding: bind hands the finder, target and source to
 * createUnbinder, which returns a new BlackListActivityBinder as the Unbinder.
 */
package cn.brirorel.sweet.activity.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlackListActivity_ViewBinder implements ViewBinder<BlackListActivity> {
  @Override
  public Unbinder bind(Finder finder, BlackListActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, BlackListActivity target, Object source) {
    return new BlackListActivityBinder<>(target, finder, source);
  }
}
