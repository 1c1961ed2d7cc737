package cn.brirorel.sweet.friend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import cn.brirorel.sweet.SweetTestSupport;
import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.core.CoreService;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.net.WebSocketClient;
import cn.brirorel.sweet.model.AccountInfo;
import cn.brirorel.sweet.view.AlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Users for the friend tests: made with a name, and logged in again later as the app does after "active". */
final class FriendTestSupport {
    static final String PASSWORD = "secret7";

    private FriendTestSupport() {
    }

    /** Registers the phone account, names it through the app's profile update, and leaves it logged in. */
    static int newUser(String phone, String name) throws Exception {
        stop();
        AccountInfo account = SweetTestSupport.loginAs(phone, PASSWORD);
        AppComponent.getInstance().downloadHelper().updateUserMap(Collections.singletonMap("name", name))
                .toBlocking().first();
        return account.getUserId();
    }

    /** Logs the running user out and the given account in; returns when it is online. */
    static int switchTo(String phone) throws Exception {
        stop();
        AccountInfo account = AppComponent.getInstance().apiService()
                .activateWithPassword(phone, PASSWORD, AccountType.PHONE_NUMBER, "86").toBlocking().first().getData();
        Application app = RuntimeEnvironment.getApplication();
        UserManager.getInstance().startService(account.getUserId(), account.getLoginTokenId(), AccountType.PHONE_NUMBER);
        Intent login = shadowOf(app).getNextStartedService();
        Robolectric.buildService(CoreService.class, login).create().startCommand(0, 1);
        SweetTestSupport.waitUntil(() -> UserManager.getInstance().isUserOnline(), 15);
        return account.getUserId();
    }

    /**
     * Logs the running user out and waits until its socket is closed: until then the socket client still counts as
     * connected, and the next login would not open a socket of its own.
     */
    private static void stop() throws InterruptedException {
        RunningUser.stop();
        SweetTestSupport.waitUntil(() -> !WebSocketClient.getInstance().isConnected(), 10);
        shadowOf((Application) RuntimeEnvironment.getApplication()).clearStartedServices();
    }

    /** Makes the two users friends through the app's friend API: a request, then one back. The second stays logged in. */
    static void befriend(String phone, int userId, String otherPhone, int otherId) throws Exception {
        switchTo(phone);
        AppComponent.getInstance().uploadHelper().addFriend(otherId, "", "").toBlocking().first();
        switchTo(otherPhone);
        AppComponent.getInstance().uploadHelper().addFriend(userId, "", "").toBlocking().first();
    }

    /** The dialog just shown, once drawn: a tap before that would leave ButterKnife's click guard closed. */
    static AlertDialog shownDialog() {
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Opens ButterKnife's click guard, which is shared by every test in this process: a test that tapped a view not
     * yet drawn leaves it closed for good.
     */
    static void openClickGuard() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Lets the main thread run until the value equals the expected one; a timeout tells the last value. */
    static void waitFor(Object expected, Supplier<Object> actual, int seconds) throws InterruptedException {
        try {
            SweetTestSupport.waitUntil(() -> expected.equals(actual.get()), seconds);
        } catch (AssertionError e) {
            throw new AssertionError("expected " + expected + " but was " + actual.get());
        }
    }

    /** The texts of the visible text views under the given view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The text view showing the given text under the view. */
    static TextView viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
