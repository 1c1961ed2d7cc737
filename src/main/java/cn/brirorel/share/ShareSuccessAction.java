/*
 * Success consumer at the end of the share stream: it passes the emitted platform through
 * deliverShareSuccess to onShareSuccess, which shows a success toast, dismisses the progress
 * dialog and finishes the activity.
 */
package cn.brirorel.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

import rx.functions.Action1;

final class ShareSuccessAction implements Action1<SHARE_MEDIA> {
    private final ShareActivity activity;

    private ShareSuccessAction(ShareActivity activity) {
        this.activity = activity;
    }

    public static Action1<SHARE_MEDIA> create(ShareActivity activity) {
        return new ShareSuccessAction(activity);
    }

    @Override public void call(SHARE_MEDIA data) {
        ShareActivity.deliverShareSuccess(activity, data);
    }
}
