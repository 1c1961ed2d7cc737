/*
 * Dialog button handler, built only through create, that passes the dialog and button index to
 * BlogLoadCallback.finishActivity, which finishes the detail activity.
 */
package cn.brirorel.sweet.activity.blog;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
  private final BlogLoadCallback holder;

  private FinishOnClickListener(BlogLoadCallback holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    holder.finishActivity(dialog, which);
  }

  public static DialogInterface.OnClickListener create(BlogLoadCallback holder) {
    return new FinishOnClickListener(holder);
  }
}
