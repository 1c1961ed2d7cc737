/*
 * Dialog click handler: on any button press it passes the stored index and ReplaySubject, plus the
 * dialog and the clicked button id, to CoreOps.blockUserOnConfirm.
 */
package cn.brirorel.sweet.core;

import android.content.DialogInterface;

import rx.subjects.ReplaySubject;

final class IndexedClickListener implements DialogInterface.OnClickListener {

  private final int index;
  private final ReplaySubject callback;

  IndexedClickListener(int index, ReplaySubject callback) {
    super();
    this.index = index;
    this.callback = callback;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    CoreOps.blockUserOnConfirm(index, callback, dialog, which);
  }
}
