/*
 * Click listener for the Weixin friend button: it calls the package-visible
 * ShareActivity.onWeixinClick directly, which starts a share to WEIXIN with platform code 1.
 */
package cn.brirorel.share;

import android.view.View;

final class WeixinClickListener implements View.OnClickListener {
    private final ShareActivity activity;

    private WeixinClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShareActivity activity) {
        return new WeixinClickListener(activity);
    }

    @Override public void onClick(View view) {
        activity.onWeixinClick(view);
    }
}
