/*
 * Adapts Umeng's share callbacks to an RxJava subscriber. A success emits the platform and then
 * completes, and an error is passed through. A cancel becomes an OperationCanceledException, which
 * ShareActivity treats as a quiet close.
 */
package cn.brirorel.share;

import android.os.OperationCanceledException;
import android.util.Log;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import rx.Subscriber;

class ShareResultListener implements UMShareListener {
    final ShareActivity activity;
    final Subscriber<? super SHARE_MEDIA> subscriber;

    ShareResultListener(ShareActivity activity, Subscriber<? super SHARE_MEDIA> subscriber) {
        this.activity = activity;
        this.subscriber = subscriber;
    }

    @Override public void onResult(SHARE_MEDIA platform) {
        subscriber.onNext(platform);
        subscriber.onCompleted();
    }

    @Override public void onError(SHARE_MEDIA platform, Throwable throwable) {
        if (throwable != null) {
            // Logs only when a throwable is present, but the error is forwarded either way.
            Log.w("ShareActivity", "onError: ", throwable);
        }
        subscriber.onError(throwable);
    }

    @Override public void onCancel(SHARE_MEDIA platform) {
        Log.w("ShareActivity", "onCancel: " + platform.toString());
        subscriber.onError(new OperationCanceledException());
    }
}
