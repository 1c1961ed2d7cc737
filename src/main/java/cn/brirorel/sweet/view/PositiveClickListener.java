/*
 * Sends positive button clicks to the dialog's onPositiveButtonClick. DebouncingOnClickListener
 * filters rapid repeated clicks before doClick runs.
 */
package cn.brirorel.sweet.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

 class PositiveClickListener extends DebouncingOnClickListener {
  final AlertDialogUnbinder owner;
  final AlertDialog dialog;

  PositiveClickListener(AlertDialogUnbinder owner, AlertDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onPositiveButtonClick();
  }
}
