package cn.brirorel.sweet.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.brirorel.sweet.SweetTestSupport;
import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.core.CoreService;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.net.WebSocketClient;
import cn.brirorel.sweet.model.AccountInfo;
import cn.brirorel.sweet.service.NotificationService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * The phone the app runs on: services the app starts are delivered to one running instance each, as Android
 * does, while the tests wait.
 */
final class ThePhone {
    static final String PASSWORD = "secret5";

    private static ServiceController<CoreService> core;
    private static ServiceController<NotificationService> notifications;
    private static int startId;

    private ThePhone() {
    }

    /**
     * Starts as a new process would: without the socket, requests, services and user manager of the previous test
     * (each test has a new application, whose settings the user manager is to read). The socket is closed before the
     * test begins, so that its late close cannot reach this test's connection; requests the previous test left
     * waiting are dropped, since their time-outs went with its main looper.
     */
    static void reset() throws Exception {
        SweetTestSupport.server();
        core = null;
        notifications = null;
        WebSocketClient socket = WebSocketClient.getInstance();
        socket.setConnectionListener(null);
        socket.disconnect();
        waitUntil(() -> !socket.isConnected(), 10);
        ((Map<?, ?>) field(WebSocketClient.class, "pendingCalls").get(socket)).clear();
        field(UserManager.class, "instance").set(null, null);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Registers a phone account and logs it in through CoreService; returns when the user is online. */
    static AccountInfo login(String phone) throws Exception {
        AccountInfo account = SweetTestSupport.registerAndActivate(phone, PASSWORD);
        login(account.getUserId(), account.getLoginTokenId());
        return account;
    }

    static void login(int userId, String loginToken) throws Exception {
        UserManager.getInstance().startService(userId, loginToken, AccountType.PHONE_NUMBER);
        waitUntil(() -> UserManager.getInstance().isUserOnline(), 15);
    }

    /** Runs the service commands the app has asked for. */
    static void deliverServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String type = intent.getComponent().getClassName();
            if (type.equals(CoreService.class.getName())) {
                if (core == null) {
                    core = Robolectric.buildService(CoreService.class, intent).create();
                }
                core.withIntent(intent).startCommand(0, ++startId);
            } else if (type.equals(NotificationService.class.getName())) {
                if (notifications == null) {
                    notifications = Robolectric.buildService(NotificationService.class, intent).create();
                }
                notifications.withIntent(intent).startCommand(0, ++startId);
            }
        }
    }

    /** Lets the main thread and the services run until the condition holds, or fails after the given seconds. */
    static void waitUntil(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            deliverServices();
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    static ShadowAlarmManager alarms() {
        AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        return shadowOf(manager);
    }

    /** The actions of the alarms now armed. */
    static List<String> armedAlarms() {
        List<String> actions = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            actions.add(shadowOf(alarm.operation).getSavedIntent().getAction());
        }
        return actions;
    }

    /** Lets the armed alarm with this action go off, as its time has come. */
    static void fireAlarm(String action) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (action.equals(intent.getAction())) {
                alarms().fireAlarm(alarm);
                return;
            }
        }
        throw new AssertionError("no alarm " + action);
    }
}
