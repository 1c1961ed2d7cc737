/*
 * Links the payload step to the share step: each URL string emitted upstream becomes a share
 * observable for the stored platform, image and strings, with the URL as the target. ShareActivity
 * passes its share_title string in the text slot and the share body in the title slot.
 * createShareObservable swaps them back, so the body ends up as the ShareAction text.
 */
package cn.brirorel.share;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import rx.Observable;
import rx.functions.Func1;

final class ShareObservableFunc implements Func1<String, Observable<SHARE_MEDIA>> {

    private final ShareActivity activity;
    private final SHARE_MEDIA platform;
    private final String text;
    private final UMImage image;
    private final String title;

    private ShareObservableFunc(ShareActivity activity, SHARE_MEDIA platform, String text, UMImage image, String title) {
        this.activity = activity;
        this.platform = platform;
        this.text = text;
        this.image = image;
        this.title = title;
    }

    public static Func1<String, Observable<SHARE_MEDIA>> create(
        ShareActivity activity, SHARE_MEDIA platform, String text, UMImage image, String title) {
        return new ShareObservableFunc(activity, platform, text, image, title);
    }

    @Override public Observable<SHARE_MEDIA> call(String url) {
        return activity.shareObservable(platform, text, image, title, url);
    }
}
