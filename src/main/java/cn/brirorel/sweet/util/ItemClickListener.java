/*
 * Dialog button listener that forwards a click to FriendUtils.onDeleteFriendConfirmed. It passes
 * the list position, activity and PrivacyStateCallback captured at creation, plus the dialog and
 * the clicked button index.
 */
package cn.brirorel.sweet.util;

import android.content.DialogInterface;

import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.activity.account.PrivacyStateCallback;

final class ItemClickListener implements DialogInterface.OnClickListener {
    public static DialogInterface.OnClickListener create(int position, SweetBaseActivity activity,
            PrivacyStateCallback callback) {
        return createInternal(position, activity, callback);
    }

    private static DialogInterface.OnClickListener createInternal(int position, SweetBaseActivity activity,
            PrivacyStateCallback callback) {
        return new ItemClickListener(position, activity, callback);
    }

    private final int position;

    private final SweetBaseActivity activity;

    private final PrivacyStateCallback accountDialog;

    private ItemClickListener(int position, SweetBaseActivity activity, PrivacyStateCallback callback) {
        this.position = position;
        this.activity = activity;
        this.accountDialog = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        // this.position is the captured list position, while the bare position is the dialog's
        // button index, which shadows the field. The two are passed in this order and must not be
        // swapped.
        FriendUtils.onDeleteFriendConfirmed(this.position, activity, accountDialog, dialog,
                position);
    }
}
