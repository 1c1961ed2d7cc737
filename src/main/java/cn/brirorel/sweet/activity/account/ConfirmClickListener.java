/*
 * Dialog button handler that hands the position fixed at creation, together with the dialog and
 * the pressed button's code, to BlackListActivity.onRemoveConfirmed.
 */
package cn.brirorel.sweet.activity.account;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    private final BlackListActivity activity;

    /**
     * Captured when the listener is created, so it does not follow later changes to the list.
     */
    private final int position;

    private ConfirmClickListener(BlackListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public static DialogInterface.OnClickListener create(BlackListActivity activity, int position) {
        return new ConfirmClickListener(activity, position);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onRemoveConfirmed(position, dialog, which);
    }
}
