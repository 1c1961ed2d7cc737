/*
 * ButterKnife's binding entry point for AlertDialog. bind forwards to bindDialog, which returns an
 * AlertDialogUnbinder that has already done the lookups.
 */
package cn.brirorel.sweet.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlertDialog_ViewBinder implements ViewBinder<AlertDialog> {
  @Override
  public Unbinder bind(Finder finder, AlertDialog target, Object source) {
    return bindDialog(finder, target, source);
  }

  public Unbinder bindDialog(Finder finder, AlertDialog target, Object source) {
    return new AlertDialogUnbinder<AlertDialog>(target, finder, source);
  }
}
