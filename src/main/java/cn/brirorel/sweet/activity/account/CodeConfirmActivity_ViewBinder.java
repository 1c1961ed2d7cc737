/*
 * Binds CodeConfirmActivity through ButterKnife: bind passes everything to createUnbinder, which
 * returns a new CodeConfirmActivityBinder for the target, finder and source as the Unbinder.
 */
package cn.brirorel.sweet.activity.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CodeConfirmActivity_ViewBinder implements ViewBinder<CodeConfirmActivity> {
  @Override
  public Unbinder bind(Finder finder, CodeConfirmActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, CodeConfirmActivity target, Object source) {
    return new CodeConfirmActivityBinder<>(target, finder, source);
  }
}
