/*
 * Connects CharmActivity to ButterKnife: bind delegates to createUnbinder, which builds a
 * CharmActivityBinder over the target, finder and source and returns it as the Unbinder.
 */
package cn.brirorel.sweet.activity.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CharmActivity_ViewBinder implements ViewBinder<CharmActivity> {
  @Override
  public Unbinder bind(Finder finder, CharmActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, CharmActivity target, Object source) {
    return new CharmActivityBinder<>(target, finder, source);
  }
}
