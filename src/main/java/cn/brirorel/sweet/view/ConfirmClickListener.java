/*
 * Routes clicks on the confirm view to the dialog's onConfirmClick. UserNameModifyDialogUnbinder
 * creates and attaches it, and the debouncing base class filters rapid repeat clicks before
 * doClick runs.
 */
package cn.brirorel.sweet.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConfirmClickListener extends DebouncingOnClickListener {
  final UserNameModifyDialogUnbinder owner;
  final UserNameModifyDialog dialog;
  ConfirmClickListener(UserNameModifyDialogUnbinder owner, UserNameModifyDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override public void doClick(View view) {
    dialog.onConfirmClick();
  }
}
