/*
 * Registers push tags in the background and retries on failure. A single null item passes through
 * PushTagMapper into createTagUpdateObservable, which runs updateTags. retryWhen sends any error
 * through PushErrorMapper into retryWithDelay.
 */
package cn.brirorel.sweet.util;

import android.content.Context;

import cn.brirorel.push.PushEngine;

import java.util.concurrent.TimeUnit;

/**
 * Sweet push utility class
 */
public final class PushUtil {

    private static final String TAG = "PushUtil";

    private PushUtil() {}

    public static void startPushTagUpdate(Context context) {
        // With no connection nothing is scheduled.
        if (NetUtil.isNetworkConnected(context)) {
            rx.Observable.just((Object)null)
                    .flatMap(PushTagMapper.getInstance())
                    .retryWhen(PushErrorMapper.getInstance())
                    .subscribeOn(RxSchedulers.io()).subscribe(new DefaultSubscriber());
        }
    }

    static rx.Observable createTagUpdateObservable(Object object) {
        // Success gives an empty observable, so the subscriber sees only completion; a false
        // result or a thrown exception becomes an error that triggers a retry.
        return updateTags() ? rx.Observable.empty() :
                rx.Observable.error(new IllegalStateException("update tag failed"));
    }

    // Retries up to three times, each after a delay of three seconds
    static rx.Observable retryWithDelay(rx.Observable observable) {
        // After range gives 3 it completes, and a completing notification stream ends the retries
        // without passing the error on.
        return observable.zipWith(rx.Observable.range(1, 3), ThrowableIntegerFunc.getInstance())
                .delay(3, TimeUnit.SECONDS, RxSchedulers.io());
    }

    static Integer mapRetryCount(Throwable throwable, Integer retryCount) {
        return retryCount;
    }

    private static boolean updateTags() {
        try {
            com.umeng.message.tag.TagManager tagManager = PushEngine.getTagManager();
            tagManager.reset();

            String extraTag = "X02";
            // extraTag is a non-empty constant, so the two-element array is used.
            String[] tags = StringUtils2.isEmpty(extraTag) ? new String[] {
                "tian9assistant",
            } : new String[] {
                    "tian9assistant", extraTag
            };

            com.umeng.message.tag.TagManager.Result result = tagManager.add(tags);
            if (result != null && "success".equals(result.status)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
