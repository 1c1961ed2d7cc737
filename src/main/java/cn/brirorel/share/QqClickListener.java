/*
 * Click listener for the QQ button: it goes through the static ShareActivity.performQqClick to
 * reach the private handler, which starts a share to QQ.
 */
package cn.brirorel.share;

import android.view.View;

final class QqClickListener implements View.OnClickListener {
    private final ShareActivity activity;

    private QqClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShareActivity activity) {
        return new QqClickListener(activity);
    }

    @Override public void onClick(View view) {
        ShareActivity.performQqClick(activity, view);
    }
}
