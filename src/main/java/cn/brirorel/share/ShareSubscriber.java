/*
 * Starts one share each time the observable is subscribed, by handing the subscriber and the
 * stored fields to ShareActivity.doShare. Each new subscription starts a new share.
 * ShareResultListener later ends the stream with onNext and onCompleted, or with onError. The
 * factory and constructor take text before title, while the fields are assigned by name, so
 * callers must mind the argument positions.
 */
package cn.brirorel.share;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import rx.Observable;
import rx.Subscriber;

final class ShareSubscriber implements Observable.OnSubscribe<SHARE_MEDIA> {

    private final ShareActivity activity;
    private final SHARE_MEDIA platform;
    private final String targetUrl;
    private final String title;
    private final String text;
    private final UMImage image;

    private ShareSubscriber(ShareActivity activity, SHARE_MEDIA platform, String targetUrl, String text, String title, UMImage image) {
        this.activity = activity;
        this.platform = platform;
        this.targetUrl = targetUrl;
        this.title = title;
        this.text = text;
        this.image = image;
    }

    public static Observable.OnSubscribe<SHARE_MEDIA> create(
        ShareActivity activity, SHARE_MEDIA platform, String targetUrl, String text, String title, UMImage image) {
        return new ShareSubscriber(activity, platform, targetUrl, text, title, image);
    }

    @Override public void call(Subscriber<? super SHARE_MEDIA> subscriber) {
        activity.doShare(platform, targetUrl, text, title, image, subscriber);
    }
}
