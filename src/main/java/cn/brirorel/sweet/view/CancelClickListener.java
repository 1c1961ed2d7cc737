/*
 * Routes clicks on the cancel view to the dialog's onCancelClick. UserNameModifyDialogUnbinder
 * creates and attaches it, and the debouncing base class filters rapid repeat clicks before
 * doClick runs.
 */
package cn.brirorel.sweet.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
  final UserNameModifyDialogUnbinder owner;
  final UserNameModifyDialog dialog;
  CancelClickListener(UserNameModifyDialogUnbinder owner, UserNameModifyDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override public void doClick(View view) {
    dialog.onCancelClick();
  }
}
