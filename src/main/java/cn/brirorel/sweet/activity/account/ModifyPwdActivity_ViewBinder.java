/*
 * Implements ButterKnife's ViewBinder for ModifyPwdActivity by creating a ModifyPwdActivityBinder
 * from the activity, the finder and the context.
 */
package cn.brirorel.sweet.activity.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyPwdActivity_ViewBinder implements ViewBinder<ModifyPwdActivity> {

  @Override
  public Unbinder bind(Finder finder, ModifyPwdActivity target, Object context) {
    // Delegates to bindActivity, so both entry points return the same kind of Unbinder.
    return bindActivity(finder, target, context);
  }

  public Unbinder bindActivity(Finder finder, ModifyPwdActivity target, Object context) {
    return new ModifyPwdActivityBinder<>(target, finder, context);
  }
}
