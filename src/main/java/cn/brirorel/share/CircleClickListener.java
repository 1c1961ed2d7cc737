/*
 * Click listener for the Weixin circle button: forwards each click to
 * ShareActivity.onWeixinCircleClick, which starts a share to WEIXIN_CIRCLE.
 */
package cn.brirorel.share;

import android.view.View;

final class CircleClickListener implements View.OnClickListener {
    private final ShareActivity activity;

    private CircleClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShareActivity activity) {
        return new CircleClickListener(activity);
    }

    @Override public void onClick(View view) {
        activity.onWeixinCircleClick(view);
    }
}
