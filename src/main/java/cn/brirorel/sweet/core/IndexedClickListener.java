package cn.brirorel.sweet.core;

import android.content.DialogInterface;

import f.k.g_2;

/**
 * Dialog button handler that forwards the captured index and callback to
 * CoreOps.blockUserOnConfirm.
 */
final class IndexedClickListener implements DialogInterface.OnClickListener {

  private final int index;
  private final g_2 callback;

  IndexedClickListener(int index, g_2 callback) {
    super();
    this.index = index;
    this.callback = callback;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    CoreOps.blockUserOnConfirm(index, callback, dialog, which);
  }
}
