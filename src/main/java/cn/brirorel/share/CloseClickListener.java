/*
 * Click listener for the close button: it goes through the static ShareActivity.performCloseClick
 * because the handler is private, and the activity then finishes with its slide-out animation.
 */
package cn.brirorel.share;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private final ShareActivity activity;

    private CloseClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShareActivity activity) {
        return new CloseClickListener(activity);
    }

    @Override public void onClick(View view) {
        ShareActivity.performCloseClick(activity, view);
    }
}
