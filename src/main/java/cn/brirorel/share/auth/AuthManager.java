/*
 * Wraps the callback-style authorization call in an RxJava Observable. Nothing happens until
 * subscription: each subscriber starts its own authorization, and an AuthListener turns the three
 * callbacks into onNext plus onCompleted, onError or a bare onCompleted. The single instance holds
 * no state, so any caller can share it.
 */
package cn.brirorel.share.auth;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import rx.Observable;
import rx.Subscriber;

import java.util.Map;

/**
 * Asks a platform for authorization. The observable emits one AuthResult and completes; a user
 * cancel completes without an item.
 */
public final class AuthManager {
    private static final AuthManager INSTANCE = new AuthManager();

    private AuthManager() {
    }

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    public Observable<AuthResult> authorize(final Activity activity, final SHARE_MEDIA platform) {
        return Observable.create(new Observable.OnSubscribe<AuthResult>() {
            @Override
            public void call(Subscriber<? super AuthResult> subscriber) {
                // Runs on each subscribe, so subscribing twice opens the platform's authorization
                // twice.
                UMShareAPI.get(activity).doOauthVerify(activity, platform, new AuthListener(subscriber));
            }
        });
    }

    /**
     * data holds the platform's answer, for WeChat openid, access_token, expires_in and
     * refresh_token.
     */
    public static class AuthResult {
        public final Map<String, String> data;

        AuthResult(Map<String, String> data) {
            this.data = data;
        }
    }

    /**
     * Holds the subscriber that the callbacks report to. Every callback first checks
     * isUnsubscribed, so a result that arrives after the caller has gone is dropped rather than
     * delivered.
     */
    static class AuthListener implements UMAuthListener {
        final Subscriber<? super AuthResult> subscriber;

        AuthListener(Subscriber<? super AuthResult> subscriber) {
            this.subscriber = subscriber;
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (!subscriber.isUnsubscribed()) {
                // onNext is always followed by onCompleted, so a subscriber sees at most one
                // AuthResult.
                subscriber.onNext(new AuthResult(data));
                subscriber.onCompleted();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onError(throwable);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onCompleted();
            }
        }
    }
}
