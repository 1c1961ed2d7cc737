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
        // With no network, nothing is attempted and no retry is scheduled.
        if (NetUtil.isNetworkConnected(context)) {
            f.bi.b((Object)null)
                    .n(PushTagMapper.getInstance())
                    .x(PushErrorMapper.getInstance())
                    .d(RxSchedulers.io()).b(new DefaultSubscriber());
        }
    }

    static f.bi createTagUpdateObservable(Object object) {
        // A false result from updateTags becomes an IllegalStateException instead of being
        // returned.
        return updateTags() ? f.bi.d() :
                f.bi.b(new IllegalStateException("update tag failed"));
    }

    // Retries up to three times, each after a delay of three seconds
    static f.bi retryWithDelay(f.bi observable) {
        return observable.b(f.bi.a(1, 3), ThrowableIntegerFunc.getInstance())
                .e(3, TimeUnit.SECONDS, RxSchedulers.io());
    }

    /**
     * The throwable is ignored; only the attempt number goes on.
     */
    static Integer mapRetryCount(Throwable throwable, Integer retryCount) {
        return retryCount;
    }

    private static boolean updateTags() {
        try {
            com.umeng.message.d.a_2 tagManager = PushEngine.getTagManager();
            tagManager.a();

            // The extra tag is a constant, so the array always holds both tags.
            String extraTag = "X02";
            String[] tags = StringUtils2.isEmpty(extraTag) ? new String[] {
                "tian9assistant",
            } : new String[] {
                    "tian9assistant", extraTag
            };

            com.umeng.message.d.a_2.a_3 result = tagManager.a(tags);
            // Any result other than one carrying "success" counts as failure, a null result
            // included.
            if (result != null && "success".equals(result.a)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            // Exceptions are rethrown unchecked, so they leave createTagUpdateObservable instead
            // of becoming the "update tag failed" error.
            throw new RuntimeException(e);
        }
    }
}
