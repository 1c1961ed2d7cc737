/*
 * Click listener for the Qzone button: it reaches the private onQzoneClick through the static
 * ShareActivity.performQzoneClick, which starts a share to QZONE with platform code 4.
 */
package cn.brirorel.share;

import android.view.View;

final class QzoneClickListener implements View.OnClickListener {
    private final ShareActivity activity;

    private QzoneClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShareActivity activity) {
        return new QzoneClickListener(activity);
    }

    @Override public void onClick(View view) {
        ShareActivity.performQzoneClick(activity, view);
    }
}
