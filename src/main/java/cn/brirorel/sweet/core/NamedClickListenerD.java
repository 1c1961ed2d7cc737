/*
 * Dialog click handler that forwards the stored name and activity, together with the dialog and
 * the clicked button id, to CoreOps.reportOther, whatever button was pressed.
 */
package cn.brirorel.sweet.core;

import android.content.DialogInterface;

import cn.brirorel.sweet.activity.SweetBaseActivity;

final class NamedClickListenerD implements DialogInterface.OnClickListener {

  private final String name;
  private final SweetBaseActivity activity;

  NamedClickListenerD(String name, SweetBaseActivity activity) {
    super();
    this.name = name;
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    CoreOps.reportOther(name, activity, dialog, which);
  }
}
