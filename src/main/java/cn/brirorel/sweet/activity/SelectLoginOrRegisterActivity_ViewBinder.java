/*
 * ButterKnife binder for SelectLoginOrRegisterActivity. bind delegates to createUnbinder, which
 * constructs a SelectLoginOrRegisterActivityUnbinder from the target, finder and source and
 * returns it to the caller.
 */
package cn.brirorel.sweet.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectLoginOrRegisterActivity_ViewBinder implements ViewBinder<SelectLoginOrRegisterActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectLoginOrRegisterActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, SelectLoginOrRegisterActivity target, Object source) {
    return new SelectLoginOrRegisterActivityUnbinder<>(target, finder, source);
  }
}
