/*
 * Implements ButterKnife's ViewBinder for LoginActivity by creating a LoginBinder from the
 * activity, the finder and the context.
 */
package cn.brirorel.sweet.activity.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {

  @Override
  public Unbinder bind(Finder finder, LoginActivity target, Object context) {
    // Delegates to bindActivity, so both entry points return the same kind of Unbinder.
    return bindActivity(finder, target, context);
  }

  public Unbinder bindActivity(Finder finder, LoginActivity target, Object context) {
    return new LoginBinder<>(target, finder, context);
  }
}
