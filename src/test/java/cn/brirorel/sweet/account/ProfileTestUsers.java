package cn.brirorel.sweet.account;

import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirorel.sweet.SweetTestSupport;
import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.core.CoreService;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.net.Call;
import cn.brirorel.sweet.core.net.Callback;
import cn.brirorel.sweet.core.net.WebSocketClient;
import cn.brirorel.sweet.model.AccountInfo;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Users set up through the app's own API for the account tests, and taps on dialogs. */
final class ProfileTestUsers {
    static final String PASSWORD = "secret1";

    private ProfileTestUsers() {
    }

    /** Registers a phone account and logs it in, also after another user of the same test has logged out. */
    static AccountInfo loginNew(String phone) throws Exception {
        SweetTestSupport.registerAndActivate(phone, PASSWORD);
        return relogin(phone);
    }

    /** Logs an already registered phone account in again, as CoreService does after "active". */
    static AccountInfo relogin(String phone) throws Exception {
        AccountInfo account = AppComponent.getInstance().apiService()
                .activateWithPassword(phone, PASSWORD, AccountType.PHONE_NUMBER, "86").toBlocking().first().getData();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        UserManager.getInstance().startService(account.getUserId(), account.getLoginTokenId(), AccountType.PHONE_NUMBER);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(CoreService.class, login).create().startCommand(0, 1);
        waitUntil(() -> UserManager.getInstance().isUserOnline(), 15);
        return account;
    }

    /**
     * Makes the two phone accounts friends on the server (the second asks, the first accepts), each
     * with a nickname, and logs the first one in again, so that its login syncs the friend and the
     * friend's user info. Returns both user ids, the first one's first.
     */
    static int[] loginWithFriend(String phone, String friendPhone) throws Exception {
        AccountInfo me = SweetTestSupport.registerAndActivate(phone, PASSWORD);
        AccountInfo friend = SweetTestSupport.loginAs(friendPhone, PASSWORD);
        setName("Friend" + friendPhone.substring(friendPhone.length() - 4));
        AppComponent.getInstance().uploadHelper().addFriend(me.getUserId(), "", "").toBlocking().first();
        RunningUser.stop();
        relogin(phone);
        setName("Me" + phone.substring(phone.length() - 4));
        AppComponent.getInstance().uploadHelper().addFriend(friend.getUserId(), "", "").toBlocking().first();
        RunningUser.stop();
        relogin(phone);
        waitUntil(() -> UserManager.getRunningComponent().getDaoComponent().userInfoDao()
                .load((long) friend.getUserId()) != null, 10);
        return new int[] {me.getUserId(), friend.getUserId()};
    }

    static void setName(String name) {
        Map<String, Object> updates = new HashMap<>();
        updates.put("name", name);
        AppComponent.getInstance().downloadHelper().updateUserMap(updates).toBlocking().first();
    }

    /**
     * Sends the given number of text messages to a user over the app's socket, as the chat screen
     * does; the server counts them towards the pair's intimacy (level 3 after 60).
     */
    static void chat(int toUid, int count) throws InterruptedException {
        AtomicInteger answered = new AtomicInteger();
        int me = UserManager.getInstance().getCurrentUid();
        String session = UserManager.getInstance().getCurrentUser().getLoginSession();
        for (int i = 1; i <= count; i++) {
            String id = "chat" + me + "_" + i;
            String packet = "{\"id\":\"" + id + "\",\"cmd\":\"sendsms\",\"pt\":1,\"user_id\":" + me
                    + ",\"session\":\"" + session + "\",\"data\":{\"recver_id\":" + toUid
                    + ",\"sms_type\":1,\"seq_id\":" + i + ",\"sms\":\"hi\"}}";
            WebSocketClient.getInstance().newCall(id, packet).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, JsonElement response) {
                    answered.incrementAndGet();
                }

                @Override
                public void onFailure(Call call, IOException e) {
                }
            });
        }
        waitUntil(() -> answered.get() == count, 20);
    }

    /**
     * Like waitUntil, but lets the main looper's clock move on as well, so that layout passes and
     * other delayed work (lists binding their rows) happen while waiting.
     */
    static void awaitShown(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** The user's profile as the server holds it. */
    static Map<String, Object> serverProfile(int uid) {
        return AppComponent.getInstance().downloadHelper().getUserInfoMap(uid, 0).toBlocking().first().getData();
    }

    /**
     * Taps a view and lets the main looper run what the tap posted (the bound click listeners
     * ignore a second tap until then, as a finger cannot tap twice within one frame).
     */
    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the positive button of the latest dialog. */
    static void confirmDialog() {
        tap(ShadowDialog.getLatestDialog().findViewById(cn.brirorel.sweet.R.id.positiveButton));
    }

    /** Clicks the view of the latest dialog that shows the given text. */
    static void clickDialogItem(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        findByText(dialog.getWindow().getDecorView(), text).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The nearest view, from this one up, that reacts to a tap. */
    static View clickableParent(View child) {
        View view = child;
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
