package cn.brirorel.sweet.message;

import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetTestSupport;
import cn.brirorel.sweet.activity.message.MessageActivity;
import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.core.CoreService;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.im.IMMessage;
import cn.brirorel.sweet.core.im.IMMessageRaw;
import cn.brirorel.sweet.model.AccountInfo;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.MessagePicker;

import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the chat tests do as a user would: log in again, open a chat, type and send. */
final class Chats {
    private Chats() {
    }

    /** Logs an account that exists already in with its password, as the app does after "active". */
    static AccountInfo logIn(String phone, String password) throws Exception {
        SweetTestSupport.server();
        AccountInfo account = AppComponent.getInstance().apiService()
                .activateWithPassword(phone, password, AccountType.PHONE_NUMBER, "86").toBlocking().first().getData();
        UserManager.getInstance().startService(account.getUserId(), account.getLoginTokenId(), AccountType.PHONE_NUMBER);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!CoreService.class.getName().equals(login.getComponent().getClassName())) {
            login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(CoreService.class, login).create().startCommand(0, 1);
        waitUntil(() -> UserManager.getInstance().isUserOnline(), 15);
        return account;
    }

    /** A text message from the sender as the app stores it from a recvsms push. */
    static IMMessageRaw received(int senderId, long smsId, long time, String text) throws Exception {
        return IMMessage.fromJson(new JsonParser().parse("{\"sms_id\":" + smsId + ",\"sms_type\":1,\"sender_id\":" + senderId
                + ",\"send_dt\":" + time + ",\"sms\":{\"mt\":0,\"c\":\"" + text + "\"}}")).toRaw();
    }

    /** Makes two accounts friends on the server: one asks, the other asks back, which accepts. */
    static void makeFriends(int userId, int friendId) throws Exception {
        AppComponent.getInstance().apiService().addFriend(friendId, userId).toBlocking().first();
        AppComponent.getInstance().apiService().addFriend(userId, friendId).toBlocking().first();
    }

    /** Opens the chat with the peer and waits until the picker takes input (history and relation loaded). */
    static ActivityController<MessageActivity> open(int peerId, String peerName) throws Exception {
        Intent intent = MessageActivity.createIntent(RuntimeEnvironment.getApplication(), peerId, peerName);
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class, intent).setup();
        MessagePicker picker = controller.get().findViewById(R.id.messagePicker);
        waitUntil(picker::isEnabled, 10);
        return controller;
    }

    static void type(MessageActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.message_input_box)).setText(text);
    }

    static void send(MessageActivity chat, String text) {
        ShadowLooper.idleMainLooper();
        type(chat, text);
        chat.findViewById(R.id.btn_send).performClick();
        ShadowLooper.idleMainLooper();
    }

    static RecyclerView list(MessageActivity chat) {
        return chat.findViewById(R.id.recyclerView);
    }

    /** Opens the chat's title-bar menu and taps the item with the given label. */
    static void menu(MessageActivity chat, int label) {
        ((ActionableTitleBar) chat.findViewById(R.id.titleBar)).getRightActionView().performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView(), chat.getString(label));
    }

    /** Taps the visible view showing this text (or its clickable parent), in the latest dialog when root is null. */
    static void click(View root, String text) {
        ShadowLooper.idleMainLooper();
        if (root == null) {
            root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        }
        layOut(root);
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a switch and lets its thumb slide over. */
    static void toggle(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /** Lays the list out so that its rows exist as views. */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /**
     * Draws the window frame by frame for the given time, as the display would: Robolectric draws nothing, and view
     * animations (the spinner of a pull) only move and end while their view is drawn.
     */
    static void drawFrames(View root, int millis) throws Exception {
        Field attachInfoField = View.class.getDeclaredField("mAttachInfo");
        attachInfoField.setAccessible(true);
        Object attachInfo = attachInfoField.get(root);
        Field drawingTime = attachInfo.getClass().getDeclaredField("mDrawingTime");
        drawingTime.setAccessible(true);
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888));
        for (int time = 0; time <= millis; time += 16) {
            drawingTime.setLong(attachInfo, SystemClock.uptimeMillis());
            root.draw(canvas);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    /** The pushes the server still holds for a user, i.e. not yet confirmed with push.confirm. */
    static int pendingPushes(int userId) throws Exception {
        Object server = SweetTestSupport.server();
        Object state = field(server, "state");
        synchronized (state) {
            Object user = ((Map<?, ?>) field(state, "users")).get(userId);
            return ((Map<?, ?>) field(user, "pushes")).size();
        }
    }

    static int pendingPushesOrFail(int userId) {
        try {
            return pendingPushes(userId);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A map or list the server holds for a user (e.g. "blacks", "relateStates", "friends"). */
    static Object serverUser(int userId, String name) throws Exception {
        Object state = field(SweetTestSupport.server(), "state");
        synchronized (state) {
            return field(((Map<?, ?>) field(state, "users")).get(userId), name);
        }
    }

    static Object serverLock() throws Exception {
        return field(SweetTestSupport.server(), "state");
    }

    static Object serverState(String name) throws Exception {
        return field(field(SweetTestSupport.server(), "state"), name);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
