/*
 * Shows a share panel along the bottom of the screen with four platform buttons and a close
 * button, and runs one Umeng share per click. A click selects a SHARE_MEDIA value. shareTo then
 * reads the ShareModule from the launch intent, turns the platform into a numeric code, and lets
 * the module build a target URL from that code. On the main thread it subscribes an observable
 * that calls doShare. ShareResultListener completes or fails that observable. The success or error
 * action then shows a toast, dismisses the progress dialog and finishes. onDestroy feeds DESTROY
 * to lifecycleSubject, which unsubscribes any pending chain.
 */
package cn.brirorel.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.OperationCanceledException;
import android.support.annotation.CallSuper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.brirorel.share.model.ShareModule;
import cn.brirorel.sweet.R;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.RxLifecycle;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

public class ShareActivity extends Activity {
    private static final String TAG = "ShareActivity";

    private ProgressDialog progressDialog;

    /**
     * Only ever receives DESTROY, in onDestroy; RxLifecycle.bindUntilEvent watches it to cut off
     * the share chain.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    private static final String EXTRA_SHARE_MODULE = "SHARE_MODULE";
    /**
     * shareModule must be non-null, because its class supplies the extras class loader; shareTo
     * reads it back under the same key.
     */
    public static void start(Context context, ShareModule shareModule) {
        Intent intent = new Intent(context, ShareActivity.class);

        intent.putExtra(EXTRA_SHARE_MODULE, shareModule);
        // Lets the extras bundle unparcel the ShareModule with the class loader that defined its
        // class.
        intent.setExtrasClassLoader(shareModule.getClass().getClassLoader());

        context.startActivity(intent);
    }

    private void bindViews() {
        findViewById(R.id.share_friend_view).setOnClickListener(WeixinClickListener.create(this));
        findViewById(R.id.share_circle_view).setOnClickListener(CircleClickListener.create(this));
        findViewById(R.id.share_qq_view).setOnClickListener(QqClickListener.create(this));
        findViewById(R.id.share_zone_view).setOnClickListener(QzoneClickListener.create(this));
        findViewById(R.id.close_view).setOnClickListener(CloseClickListener.create(this));
    }

    final void onWeixinClick(View view) {
        shareTo(SHARE_MEDIA.WEIXIN);
    }

    final void onWeixinCircleClick(View view) {
        shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    private void onQqClick(View view) {
        shareTo(SHARE_MEDIA.QQ);
    }

    private void onQzoneClick(View view) {
        shareTo(SHARE_MEDIA.QZONE);
    }

    private void onCloseClick(View view) {
        finish();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_share);

        // Full width, content height and bottom gravity make the window sit as a panel along the
        // bottom edge of the screen.
        final Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        bindViews();
    }

    /**
     * Maps Weixin, Weixin circle, QQ and Qzone to 1 through 4, and any other platform to 0. This
     * code is what shareModule.buildPayload receives; for example, QZONE becomes 4.
     */
    public int toPlatformCode(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.WEIXIN) {
            return 1;
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            return 2;
        } else if (platform == SHARE_MEDIA.QQ) {
            return 3;
        } else if (platform == SHARE_MEDIA.QZONE) {
            return 4;
        } else {
            return 0;
        }
    }

    private void shareTo(SHARE_MEDIA platform) {
        final ShareModule shareModule = getIntent().getParcelableExtra(EXTRA_SHARE_MODULE);
        // With no module in the intent there is nothing to share, so the screen just closes.
        if (shareModule == null) {
            finish();
        } else {
            final String title = getString(R.string.share_title);
            final UMImage image = new UMImage(this, shareModule.getImageUrl());
            String module = shareModule.getTitle();
            // A null, empty or whitespace-only title such as "  " is replaced by the share_text
            // resource. The result becomes the share body.
            if (module == null || module.trim().length() == 0) {
                module = getString(R.string.share_text);
            }

            progressDialog = new ProgressDialog(this);
            progressDialog.show();

            // Trace for QQ: just emits 3, and buildPayload maps it to a URL string. observeOn
            // moves to the main thread before ShareObservableFunc triggers doShare. The lifecycle
            // binding drops the subscription on DESTROY. The second observeOn keeps the success
            // and error actions, which touch the dialog and toasts, on the main thread.
            Observable.just(toPlatformCode(platform))
                .flatMap(shareModule.buildPayload())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(ShareObservableFunc.create(this, platform, title, image, module))
                .compose(RxLifecycle.bindUntilEvent(lifecycleSubject, ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ShareSuccessAction.create(this),
                    ShareErrorAction.create(this)
                );
        }
    }

    final Observable<SHARE_MEDIA> shareObservable(SHARE_MEDIA platform, String text, UMImage image, String title, String shareHost) {
        return createShareObservable(platform, text, image, title, shareHost);
    }

    private void onShareSuccess(SHARE_MEDIA platform)  {
        Toast.makeText(this, R.string.share_success, Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
        finish();
    }

    private void onShareError(Throwable e) {
        progressDialog.dismiss();
        // A cancel arrives as OperationCanceledException from ShareResultListener.onCancel, so it
        // closes quietly, while any other error shows share_fail.
        if (!(e instanceof OperationCanceledException)) {
            Toast.makeText(this, R.string.share_fail, Toast.LENGTH_SHORT).show();
        }

        finish();
    }

    /**
     * ShareSubscriber.create takes text before title, so this call puts title in its text slot and
     * text in its title slot. Traced from shareTo, the module body ends up as the ShareAction text
     * and the share_title string as its title.
     */
    private Observable<SHARE_MEDIA> createShareObservable(SHARE_MEDIA platform, String text, UMImage image, String title, String shareHost) {
        return Observable.create(
            ShareSubscriber.create(this, platform, shareHost, title, text, image)
        );
    }

    final void doShare(SHARE_MEDIA platform, String targetUrl, String text, String title, UMImage image, Subscriber<? super SHARE_MEDIA> subscriber) {
        // Skips the share if the subscriber was already unsubscribed, for example after DESTROY.
        // Otherwise ShareResultListener later terminates it.
        if (!subscriber.isUnsubscribed()) {
            subscriber.onStart();

            new ShareAction(this)
                    .setPlatform(platform)
                    .withTargetUrl(targetUrl)
                    .withText(text)
                    .withTitle(title)
                    .withMedia(image)
                    .setCallback(new ShareResultListener(this, subscriber))
                    .share();
        }
    }

    /**
     * Forwards activity results to UMShareAPI so the SDK receives results of activities started
     * during a share.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every close path goes through here, including success, error, the close button and a missing
     * module. So all of them play the slide-out animation, with no enter animation.
     */
    @Override public void finish() {
        super.finish();

        overridePendingTransition(0, R.anim.activity_slide_out_bootom);
    }

    @Override @CallSuper protected void onDestroy() {
        // Emitted before teardown, so the share chain is unsubscribed and its success or error
        // actions can no longer run on this activity.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // Package-level entry points so the listener classes can reach the private handlers.
    static void deliverShareSuccess(ShareActivity activity, SHARE_MEDIA platform) {
        activity.onShareSuccess(platform);
    }

    static void deliverShareError(ShareActivity activity, Throwable e) {
        activity.onShareError(e);
    }

    static void performQqClick(ShareActivity activity, View view) {
        activity.onQqClick(view);
    }

    static void performQzoneClick(ShareActivity activity, View view) {
        activity.onQzoneClick(view);
    }

    static void performCloseClick(ShareActivity activity, View view) {
        activity.onCloseClick(view);
    }
}
