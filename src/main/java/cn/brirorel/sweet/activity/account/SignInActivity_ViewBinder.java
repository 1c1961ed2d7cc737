/*
 * Builds the ButterKnife binding for SignInActivity: bind delegates to createBinding, which
 * returns a SignInActivityUnbinder holding the target, finder and source.
 */
package cn.brirorel.sweet.activity.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignInActivity_ViewBinder implements ViewBinder<SignInActivity> {
  @Override
  public Unbinder bind(Finder finder, SignInActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, SignInActivity target, Object source) {
    return new SignInActivityUnbinder<>(target, finder, source);
  }
}
