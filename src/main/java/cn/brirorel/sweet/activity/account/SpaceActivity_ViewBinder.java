/*
 * Binds a SpaceActivity by delegating to bindActivity, which builds a SpaceActivityBinder for the
 * target and returns it as the Unbinder.
 */
package cn.brirorel.sweet.activity.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SpaceActivity_ViewBinder implements ViewBinder<SpaceActivity> {
  @Override
  public Unbinder bind(Finder finder, SpaceActivity target, Object source) {
    return bindActivity(finder, target, source);
  }
  
  public Unbinder bindActivity(Finder finder, SpaceActivity target, Object source) {
    return new SpaceActivityBinder<>(target, finder, source);
  }
}
