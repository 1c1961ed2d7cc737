/*
 * Click listener bound to one MessageActivity that forwards every click, with the clicked view, to
 * MessageActivity.access$4500.
 */
package cn.brirorel.sweet.activity.message;

import android.view.View;


final class ClickListener implements View.OnClickListener {
    private final MessageActivity activity;

    private ClickListener(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }

    /**
     * Returns a fresh listener per call, and it holds the activity strongly for as long as the
     * view keeps the listener.
     */
    public static View.OnClickListener create(MessageActivity messageActivity) {
        return new ClickListener(messageActivity);
    }

    private static View.OnClickListener newInstance(MessageActivity messageActivity) {
        return new ClickListener(messageActivity);
    }

    @Override
    public void onClick(View view) {
        MessageActivity.access$4500(this.activity, view);
    }
}
