/*
 * Dialog button listener that passes both the dialog and the value of the pressed button to the
 * activity's onConfirmOk, so that method can tell which button was chosen.
 */
package cn.brirorel.sweet.activity.account;

import android.content.DialogInterface;

final class RegisterDialogClickListener implements DialogInterface.OnClickListener {

    private final RegisterActivity activity;

    private RegisterDialogClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(RegisterActivity activity) {
        return new RegisterDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onConfirmOk(dialog, which);
    }

}
