/*
 * Butter Knife view binder for SetRemarkNameActivity: bind forwards to bindActivity, which returns
 * a SetRemarkNameActivityBinding built from the activity, finder and source as the Unbinder.
 */
package cn.brirorel.sweet.activity.friend;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetRemarkNameActivity_ViewBinder implements ViewBinder<SetRemarkNameActivity> {
  @Override public Unbinder bind(Finder finder, SetRemarkNameActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, SetRemarkNameActivity activity, Object source) {
    return new SetRemarkNameActivityBinding<>(activity, finder, source);
  }
}
