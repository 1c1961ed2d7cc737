/*
 * Subscriber that acts when the stream ends: it closes the given dialog if it is still showing,
 * then calls activity.navigateToMedia.
 */
package cn.brirorel.sweet.activity.message;

import android.app.Dialog;

import cn.brirorel.sweet.util.DefaultSubscriber;

class DismissDialogCallback2 extends DefaultSubscriber<Object> {
    final SendActivity activity;
    final Dialog dialog;

    DismissDialogCallback2(SendActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCompleted() {
        // The isShowing check skips dismissing a dialog that has already been closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        activity.navigateToMedia();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // An error runs the base handler first and then the same completion path, so navigation
        // happens whether the work succeeded or failed.
        onCompleted();
    }
}
