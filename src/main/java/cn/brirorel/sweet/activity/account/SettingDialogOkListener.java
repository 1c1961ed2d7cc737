/*
 * Dialog button listener that passes the dialog and the pressed button to the settings activity's
 * onLogoutConfirmed. It does not check which button was pressed.
 */
package cn.brirorel.sweet.activity.account;

import android.content.DialogInterface;

final class SettingDialogOkListener implements DialogInterface.OnClickListener {
  private final SettingActivity activity;

  private SettingDialogOkListener(SettingActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(SettingActivity activity) {
    return new SettingDialogOkListener(activity);
  }

  @Override public void onClick(DialogInterface dialog, int button) {
    activity.onLogoutConfirmed(dialog, button);
  }
}
