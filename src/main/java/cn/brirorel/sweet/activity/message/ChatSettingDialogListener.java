/*
 * Dialog button listener that passes the dialog and the pressed button to the fragment's
 * onClearConfirmed.
 */
package cn.brirorel.sweet.activity.message;

import android.content.DialogInterface;

final class ChatSettingDialogListener implements DialogInterface.OnClickListener {

    private final ChatSettingFragment fragment;

    private ChatSettingDialogListener(ChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(ChatSettingFragment fragment) {
        return new ChatSettingDialogListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which holds a DialogInterface button constant, such as BUTTON_POSITIVE (-1), so
        // onClearConfirmed can tell the buttons apart if several share this listener.
        fragment.onClearConfirmed(dialog, which);
    }
}
