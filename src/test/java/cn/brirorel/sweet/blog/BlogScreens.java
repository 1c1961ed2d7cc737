package cn.brirorel.sweet.blog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirorel.sweet.SweetTestSupport;
import cn.brirorel.sweet.activity.account.PersonalProfileActivity;
import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.core.CoreService;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.AccountInfo;
import cn.brirorel.sweet.model.BlogInfo;
import cn.brirorel.sweet.model.media.MJpeg;
import cn.brirorel.sweet.model.media.MediaFile;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the blog tests share: a post published through the app's content API, and looking for texts on screen. */
final class BlogScreens {
    private BlogScreens() {
    }

    /**
     * Readies the screens for a test: tests share one process, and a debounced click whose re-enabling never ran (a
     * test that ended right after it) would swallow every later one.
     */
    static void ready() throws Exception {
        SweetTestSupport.server();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Waits for the activity the given one started and starts it as Android would, passing over the profile guide
     * that logging in opens for a user who has no name yet.
     */
    static Activity next(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        SweetTestSupport.waitUntil(() -> {
            Intent intent;
            do {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } while (intent != null && PersonalProfileActivity.class.getName().equals(intent.getComponent().getClassName()));
            next[0] = intent;
            return intent != null;
        }, 10);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** Logs an account in again after its user was stopped, as the app does on its next start. */
    static void logBackIn(AccountInfo account) throws Exception {
        UserManager.getInstance().startService(account.getUserId(), account.getLoginTokenId(), AccountType.PHONE_NUMBER);
        Intent login = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(CoreService.class, login).create().startCommand(0, 1);
        SweetTestSupport.waitUntil(() -> UserManager.getInstance().isUserOnline(), 15);
    }

    /** Publishes a post of the running user with the media paths a 3D photo has; returns its article id. */
    static String publish(String text) {
        MJpeg media = new MJpeg();
        media.bitmapVideo = new MediaFile("/t/bv.mp4");
        media.scaledVideo = new MediaFile("/t/sv.mp4");
        media.thumbnail = new MediaFile("/t/t.jpg");
        media.thumbnailShort = new MediaFile("/t/t15.png");
        Response<Void> response = AppComponent.getInstance().sessionManager()
                .publishContent(text, 0, "", media).toBlocking().first();
        if (!response.isSuccess()) {
            throw new AssertionError("publish failed: " + response.getCode());
        }
        int me = UserManager.getInstance().getCurrentUid();
        for (BlogInfo blog : AppComponent.getInstance().sessionManager().getMineList(me, 1).toBlocking().first()
                .getData().getBlogs()) {
            if (text.equals(blog.getContent())) {
                return blog.getArticleId();
            }
        }
        throw new AssertionError("not published: " + text);
    }

    /** The running user's gold. */
    static int gold() {
        return AppComponent.getInstance().settingsManager().getGold().toBlocking().first().getData().getTotalGold();
    }

    /** The post as the server now tells it to the running user. */
    static BlogInfo detail(String articleId) {
        return AppComponent.getInstance().sessionManager().getDetail(articleId, 0).toBlocking().first().getData();
    }

    /** Taps what shows this text: the view itself or the nearest ancestor that listens for clicks. */
    static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("not shown: " + text);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Waits for a dialog showing this text, then taps what shows the other text on it. */
    static void answerDialog(String shown, String tapped) throws InterruptedException {
        SweetTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown), 10);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), tapped);
    }

    /** The content of the popup window shown last, laid out. */
    static View popup() {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        return content;
    }

    /** True when a shown view under the root has exactly this text. */
    static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** The shown text view under the root with exactly this text, or null. */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
