/*
 * Click listener bound to one MessageActivity that forwards every click and its view to
 * MessageActivity.access$5400; ClickListener does the same with access$4500.
 */
package cn.brirorel.sweet.activity.message;

import android.view.View;


final class ViewClickListener implements View.OnClickListener {
    private final MessageActivity activity;

    private ViewClickListener(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }

    /**
     * Each call returns a new listener that holds the activity strongly while a view keeps it.
     */
    public static View.OnClickListener create(MessageActivity messageActivity) {
        return new ViewClickListener(messageActivity);
    }

    private static View.OnClickListener newInstance(MessageActivity messageActivity) {
        return new ViewClickListener(messageActivity);
    }

    @Override
    public void onClick(View view) {
        MessageActivity.access$5400(this.activity, view);
    }
}
