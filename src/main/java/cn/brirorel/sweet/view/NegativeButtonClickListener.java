/*
 * Routes clicks on the negative button to AlertDialog.onNegativeButtonClick; the debouncing base
 * class filters rapid repeat clicks before doClick runs.
 */
package cn.brirorel.sweet.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NegativeButtonClickListener extends DebouncingOnClickListener {
  final AlertDialogUnbinder owner;
  final cn.brirorel.sweet.view.AlertDialog dialog;
  NegativeButtonClickListener(AlertDialogUnbinder owner, AlertDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override public void doClick(View view) {
    dialog.onNegativeButtonClick();
  }
}
