/*
 * Dialog button listener that passes three values to the settings activity's openForgetPassword:
 * the which value captured at creation, the dialog, and the pressed button.
 */
package cn.brirorel.sweet.activity.account;

import android.content.DialogInterface;

final class SettingDialogClickListener implements DialogInterface.OnClickListener {
  private final SettingActivity activity;

  /**
   * This value is captured at creation and is separate from the button argument that the dialog
   * passes to onClick.
   */
  private final int which;

  private SettingDialogClickListener(SettingActivity activity, int which) {
    this.activity = activity;
    this.which = which;
  }

  public static DialogInterface.OnClickListener create(SettingActivity activity, int which) {
    return new SettingDialogClickListener(activity, which);
  }

  @Override public void onClick(DialogInterface dialog, int button) {
    activity.openForgetPassword(which, dialog, button);
  }
}
