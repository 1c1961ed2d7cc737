/*
 * Dialog button listener that hands each click to FriendUtils.sendVerifyRequest. It passes along
 * the list position, EditText, activity and SelectionCallback captured at creation, together with
 * the dialog and the clicked button. The EditText itself is passed rather than its text, so
 * whatever the field holds is read inside sendVerifyRequest.
 */
package cn.brirorel.sweet.util;

import android.content.DialogInterface;
import android.widget.EditText;

import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.activity.friend.SelectionCallback;

final class EditTextClickListener implements DialogInterface.OnClickListener {

    private final int position;

    private final SelectionCallback friendDialog;

    private final EditText editText;

    private final SweetBaseActivity activity;

    public static DialogInterface.OnClickListener create(int position, EditText editText,
            SweetBaseActivity activity, SelectionCallback callback) {
        return createInternal(position, editText, activity, callback);
    }

    private static DialogInterface.OnClickListener createInternal(int position, EditText editText,
            SweetBaseActivity activity, SelectionCallback callback) {
        return new EditTextClickListener(position, editText, activity, callback);
    }

    private EditTextClickListener(int position, EditText editText, SweetBaseActivity activity,
            SelectionCallback callback) {
        this.position = position;
        this.editText = editText;
        this.activity = activity;
        this.friendDialog = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        // this.position is the captured list position, while the bare position is the dialog's
        // clicked-button index, which shadows the field. Both are forwarded in this order, so
        // swapping them would hand the button index where the list position is expected.
        FriendUtils.sendVerifyRequest(this.position, editText, activity,
                friendDialog, dialog, position);
    }
}
