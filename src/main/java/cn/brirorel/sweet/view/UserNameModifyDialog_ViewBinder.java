/*
 * ButterKnife's binding entry point for UserNameModifyDialog. bind forwards to bindDialog, which
 * returns a UserNameModifyDialogUnbinder built for the target dialog and source.
 */
package cn.brirorel.sweet.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserNameModifyDialog_ViewBinder implements ViewBinder<UserNameModifyDialog> {
  @Override
  public Unbinder bind(Finder finder, UserNameModifyDialog target, Object source) {
    return bindDialog(finder, target, source);
  }

  public Unbinder bindDialog(Finder finder, UserNameModifyDialog target, Object source) {
    return new UserNameModifyDialogUnbinder<UserNameModifyDialog>(target, finder, source);
  }
}
