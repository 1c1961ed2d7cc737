/*
 * Keeps the signed-in user's server connection alive as a sticky started service. Callers send
 * intents through the static helpers, and onStartCommand runs one action per intent. A login opens
 * the shared WebSocketClient with a ConnectionStateListener that carries the credentials.
 * requestLogin then makes this service the listener and sends the login call, and onLoginResponse
 * passes a response with a profile to finishLogin, which starts the user, the IM link, contact
 * sync and two alarms. retryCount is shared by every action and caps reconnect attempts.
 * Connection changes and login results are posted on the app event bus rather than returned.
 */
package cn.brirorel.sweet.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import cn.brirorel.push.PushEngine;
import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.activity.account.LoginActivity;
import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.common.OnlineState;
import cn.brirorel.sweet.common.event.ConnectionState;
import cn.brirorel.sweet.core.database.dao.ProfileDao;
import cn.brirorel.sweet.core.im.IMManager;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.component.CoreComponent2;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.core.net.WebSocketClient;
import cn.brirorel.sweet.core.cloud.Bucket;
import cn.brirorel.sweet.model.LoginResult;
import cn.brirorel.sweet.model.Profile;
import cn.brirorel.sweet.util.DateUtils;
import cn.brirorel.sweet.util.DefaultSubscriber;
import cn.brirorel.sweet.util.FriendUtils;
import cn.brirorel.sweet.util.LocationUtil;
import cn.brirorel.sweet.util.NetUtil;
import cn.brirorel.sweet.util.ProfileGuide;
import cn.brirorel.sweet.util.PushUtil;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.event.bus.EventBus;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class CoreService extends Service implements WebSocketClient.ConnectionListener {

    private static final String TAG = "CoreService";

    /**
     * These action strings are matched in onStartCommand's switch; the two alarm PendingIntents
     * reuse ACTION_APP_HEARTBEAT and ACTION_BREAK_CONNECTION.
     */
    private static final String ACTION_APP_HEARTBEAT = "CoreService.ACTION_APP_HEARTBEAT";

    private static final String ACTION_LOGOUT = "CoreService.ACTION_LOGOUT";

    private static final String ACTION_LOGIN = "CoreService.ACTION_LOGIN";

    private static final String ACTION_RECONNECT = "CoreService.ACTION_RECONNECT";

    private static final String ACTION_BREAK_CONNECTION = "CoreService.ACTION_BREAK_CONNECTION";

    private static final String ACTION_OBSERVE_CONTACT = "CoreService.ACTION_OBSERVE_CONTACT";

    private static final String EXTRA_USER_ID = "user_id";

    private static final String EXTRA_LOGIN_TOKEN = "login_token";

    private static final String EXTRA_RESET_COUNT = "reset_count";

    private static final String EXTRA_ACCOUNT_TYPE = "key_account_type";

    /**
     * Distinct request codes keep the heartbeat and reconnect alarm PendingIntents apart, so
     * cancelling one never matches the other.
     */
    private static final int REQUEST_HEARTBEAT = 0;
    private static final int REQUEST_BREAK_CONNECTION = 1;

    /**
     * Reconnect attempts since the last reset. tryReconnect stops once the count exceeds 5, so one
     * round allows six attempts (counts 0 to 5). handleLoginFailure sets it to 100, which blocks
     * retries until some path resets it to 0.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);

    static void ignoreResult(Response resp) {
    }

    public static void start(Context context) {
        // An intent with no action takes onStartCommand's else branch, so this starts a fresh
        // reconnect round.
        context.startService(new Intent(context, CoreService.class));
    }

    static void startLogin(Context context, int userId, String loginToken, AccountType accountType) {
        final Intent intent = new Intent(context, CoreService.class);
        intent.setAction(ACTION_LOGIN);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_LOGIN_TOKEN, loginToken);
        intent.putExtra(EXTRA_ACCOUNT_TYPE, accountType);
        context.startService(intent);
    }

    public static void breakConnection(Context context) {
        final Intent intent = new Intent(context, CoreService.class);
        intent.setAction(ACTION_BREAK_CONNECTION);
        context.startService(intent);
    }

    static void logout(Context context) {
        final Intent intent = new Intent(context, CoreService.class);
        intent.setAction(ACTION_LOGOUT);
        context.startService(intent);
    }

    public static void heartbeat(Context context) {
        final Intent intent = new Intent(context, CoreService.class);
        intent.setAction(ACTION_APP_HEARTBEAT);
        context.startService(intent);
    }

    /**
     * With resetCount true the count is cleared before tryReconnect, so a retry runs even after
     * handleLoginFailure has set it to 100.
     */
    public static void reconnect(Context context, boolean resetCount) {
        final Intent intent = new Intent(context, CoreService.class);
        intent.setAction(ACTION_RECONNECT);
        intent.putExtra(EXTRA_RESET_COUNT, resetCount);
        context.startService(intent);
    }

    public static void observeContact(Context context) {
        final Intent intent = new Intent(context, CoreService.class);
        intent.setAction(ACTION_OBSERVE_CONTACT);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // A freshly created service disconnects any IM link left by a running user; finishLogin
        // reconnects IM only after the next successful login.
        if (UserManager.getInstance().isUserRunning()) {
            final CoreComponent2 running = UserManager.getRunningComponent();
            final IMManager imManager = running.getImManager();
            imManager.disconnect();
        }

        PushUtil.startPushTagUpdate(this);
    }

    @android.support.annotation.Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding returns no interface.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A START_STICKY restart delivers a null intent, which falls into the else branch below.
        final String action = intent == null ? null : intent.getAction();
        if (action != null) {
            switch (action) {
                case ACTION_LOGIN:
                    handleLogin(intent);
                    break;
                case ACTION_LOGOUT:
                    performLogout();
                    break;
                case ACTION_APP_HEARTBEAT:
                    sendHeartbeat();
                    break;
                case ACTION_RECONNECT:
                    boolean resetCount = intent.getBooleanExtra(EXTRA_RESET_COUNT, false);
                    if (resetCount) {
                        retryCount.set(0);
                    }
                    tryReconnect();
                    break;
                case ACTION_BREAK_CONNECTION:
                    handleBreak();
                    break;
                case ACTION_OBSERVE_CONTACT:
                    observeContacts();
                    break;
            }

        } else {
            // With no action, including a sticky restart, a fresh round of reconnect attempts
            // starts.
            retryCount.set(0);
            tryReconnect();
        }

        // Asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    private void tryReconnect() {
        // The cap is checked first: at 6, or at the 100 set by handleLoginFailure, nothing happens
        // until a reset.
        if (retryCount.get() > 5) {
            return;
        }

        final WebSocketClient webSocket = WebSocketClient.getInstance();
        // With no network, or a socket that is already connected, there is nothing to retry, so
        // the round ends and the count is cleared.
        if (!NetUtil.isNetworkConnected(this) || webSocket.isConnected()) {
            retryCount.set(0);
            return;
        }

        // Counted before connecting: for example the sixth call moves the count from 5 to 6, and
        // the seventh then returns at the cap check.
        retryCount.getAndIncrement();
        final UserManager userManager = UserManager.getInstance(this);
        // Prefers the running user's handle and otherwise falls back to the saved login user,
        // which may be null.
        final UserHandle user = userManager.isUserRunning() ? userManager.getCurrentUser() : userManager.loadLoginUser();
        // Without a positive uid and a login token there is nobody to log in, so the listener is
        // dropped and the round ends.
        if (user == null || user.getUid() <= 0 || !user.hasLoginToken()) {
            webSocket.setConnectionListener(null);
            retryCount.set(0);
        } else {
            connect(webSocket, user.getUid(), user.getLoginToken(), user.getAccountType());
        }
    }

    private void handleLogin(Intent intent) {
        final int userId = intent.getIntExtra(EXTRA_USER_ID, 0);
        final String loginToken = intent.getStringExtra(EXTRA_LOGIN_TOKEN);
        // Rejects an id of 0 or less (0 is also the default when the extra is missing) and a null
        // or blank token before any state is touched.
        if (userId <= 0 || (loginToken == null || loginToken.trim().length() == 0)) {
            return;
        }

        AccountType accountType = (AccountType) intent.getSerializableExtra(EXTRA_ACCOUNT_TYPE);
        if (accountType == null) {
            accountType = AccountType.PHONE_NUMBER;
        }

        ContactsSyncManager.clearSyncToken(userId);

        final WebSocketClient webSocket = WebSocketClient.getInstance();
        // An open socket is closed first, so the new connect() runs with the new credentials and
        // listener.
        if (webSocket.isConnected()) {
            webSocket.disconnect();
        }

        connect(webSocket, userId, loginToken, accountType);
    }

    private void connect(WebSocketClient webSocket, int userId, String loginToken, AccountType accountType) {
        final EventBus bus = SweetApplication.getAppComponent().getEventBus();
        // Subscribers see CONNECTING first, and the listener is installed before connect() so no
        // event from this attempt is missed.
        bus.post(ConnectionState.CONNECTING);
        webSocket.setConnectionListener(new ConnectionStateListener(this, userId, loginToken, accountType));
        webSocket.connect();
    }

    final void requestLogin(WebSocketClient webSocket, final int userId, final String loginToken, final AccountType accountType) {
        // From here this service receives the socket callbacks (onConnected, onReconnecting,
        // onReconnected, onDisconnected) in place of the ConnectionStateListener.
        webSocket.setConnectionListener(this);
        // -1 means no token is stored for this user. The server gets max(oldToken, 0), for example
        // 0 for -1 and 37 for 37, while the result consumer is built with the unclamped value.
        final int oldToken = UserManager.getInstance().getPrefs(userId).getInt("user_token", -1);
        // The network call runs on the io scheduler, and its result is delivered on the main
        // thread.
        AppComponent.getInstance().imageLoader()
                .login(userId, loginToken, Math.max(oldToken, 0), NetUtil.getNetworkType(getApplication()))
                .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                .subscribe(ServiceActionConsumer.of(this, userId, loginToken, accountType, oldToken), ServiceErrorConsumer.of(this));
    }

    final void onLoginResponse(int userId, String loginToken, AccountType accountType, int oldToken, Response<LoginResult> result) {
        // A response without data or without a profile counts as a failed login, whatever its
        // code.
        if (result.getData() == null || result.getData().getProfile() == null) {
            handleLoginFailure(result);
            return;
        }

        // The handle pairs the id and token that were sent with the login session returned by the
        // server.
        final UserHandle user = new UserHandle(userId, loginToken, result.getData().getLoginSession());
        user.setAccountType(accountType);
        // The profile's user id is overwritten with the requested id before the profile is stored
        // or used.
        result.getData().getProfile().setUserId(userId);
        finishLogin(result, user, oldToken);
    }

    void onLoginError(Throwable e) {
        // The throwable is not inspected; every error ends up as code -1001 with an empty
        // LoginResult.
        handleLoginFailure(null);
    }

    private void finishLogin(Response<LoginResult> result, UserHandle user, int oldToken) {
        Bucket.refresh();

        // A successful login ends any reconnect round.
        retryCount.set(0);

        PushEngine.setUserId(user.getUid());

        final UserManager userManager = UserManager.getInstance(this);
        user.setLineState(OnlineState.ONLINE);
        // The user is started before getRunningComponent() is read below; elsewhere in this class
        // the component is read only while a user is running.
        userManager.startUser(user);

        final CoreComponent2 component = UserManager.getRunningComponent();
        Profile profile = result.getData().getProfile();

        final ProfileDao profileDao = component.getSettings().getProfileDao();
        // If the stored token differs from the server profile's token (for example -1 when none
        // was saved), the server profile is stored. If they are equal, the copy loaded by uid is
        // used instead.
        if (oldToken != profile.getToken()) {
            //用户信息有修改
            profileDao.insertOrReplace(profile);
            userManager.updateUserInfo(profile);
        } else {
            profile = profileDao.load(Long.valueOf(user.getUid()));
            userManager.updateUserInfo(profile);
        }

        // Checked on whichever profile was kept, the server copy or the stored one.
        if (!profile.hasDisplayName()) {
            ProfileGuide.show(this);
        }

        startSync();

        final IMManager imManager = component.getImManager();
        // One listener is registered for message lists, revokes and single messages, all before
        // connect(), so events on the new IM link reach it.
        ChatMessageListener listener = new ChatMessageListener(user.getUid());
        imManager.addMessageListListener(listener);
        imManager.addRevokeListener(listener);
        imManager.addMessageListener(listener);
        imManager.connect();

        final LoginResult loginResult = result.getData();
        // This still reads the server profile, because setProfile below has not replaced it yet;
        // its token is stored under the "user_token" key that requestLogin reads on the next
        // login.
        if (loginResult.getProfile() != null) {
            component.getPreferences().edit().putInt("user_token", loginResult.getProfile().getToken()).apply();
        }

        AppComponent.getInstance().imageLoader()
                .setMonitor(1)
                .subscribeOn(RxSchedulers.io())
                .subscribe(new DefaultSubscriber());
        LocationUtil.sendLoginInfo();

        component.getContactManager().syncContacts(result.getData().getContactToken(), false);

        // Both alarms start only here, after a successful login: the heartbeat 285 s out and the
        // reconnect alarm 20 min out.
        scheduleHeartbeat();
        scheduleReconnect();

        // Subscribers receive the profile that was kept, posted together with the response code.
        result.getData().setProfile(profile);
        final int code = result.getCode();
        final EventBus bus = SweetApplication.getAppComponent().getEventBus();
        bus.post(code, result.getData());

    }

    private void startSync() {
        CoreOps.refreshBlackUsers();
        FriendUtils.getFriendList().subscribeOn(
                RxSchedulers.io()).observeOn(RxSchedulers.io()).subscribe(new FriendListCallback(this));
    }

    private void handleLoginFailure(Response<LoginResult> result) {
        // 100 is far above the cap of 5, so tryReconnect does nothing until some action resets the
        // count.
        retryCount.set(100);

        WebSocketClient.getInstance().disconnect();
        // Defaults for a failure with no response (onLoginError): -1001 and an empty LoginResult,
        // so subscribers never get null data.
        int code = -1001;
        LoginResult data = null;
        if (result != null) {
            code = result.getCode();
            data = result.getData();
        }

        final EventBus bus = SweetApplication.getAppComponent().getEventBus();
        bus.post(code, data == null ? new LoginResult() : data);

        // These three server codes end the session through handleBreakOut; on other codes this
        // method leaves the user state as it is.
        if (code == 1020001 || code == 1020002 ||
                code == 1020009) {
            handleBreakOut();
        }
    }

    private void handleBreakOut() {
        // Read before breakOut() so the number comes from the user info as it stood before the
        // break-out.
        final String phone = UserManager.getInstance().getUserInfo().getPhoneNumber();
        UserManager.getInstance().breakOut();

        // Alarms are cancelled so no heartbeat or reconnect fires for the user who was broken out.
        cancelHeartbeat();
        cancelReconnect();

        final EventBus bus = SweetApplication.getAppComponent().getEventBus();
        bus.post(OnlineState.BREAK_OUT);

        // The login screen opens only when an activity is visible; otherwise the BREAK_OUT event
        // alone signals the change.
        if (SweetApplication.getInstance().hasVisibleActivity()) {
            LoginActivity.startWithSelection(this, phone);
        }
    }

    private void performLogout() {
        // Clears the push id, the retry count and the running user. It then drops this service as
        // the listener before closing the socket, so the service is no longer listening when the
        // socket goes down.
        PushEngine.deleteUserId();
        retryCount.set(0);
        UserManager.getInstance().stopUser();
        WebSocketClient.getInstance().setConnectionListener(null);
        WebSocketClient.getInstance().disconnect();
        cancelHeartbeat();
        cancelReconnect();

        final EventBus bus = SweetApplication.getAppComponent().getEventBus();
        // Logout is signalled with a plain string event, not an AppState or ConnectionState value.
        bus.post("logout_event");
    }

    private void sendHeartbeat() {
        final UserManager userManager = UserManager.getInstance(this);
        // A ping is sent only while a user is running and the socket is connected, and the next
        // heartbeat is scheduled only then; on the else path the chain stops until finishLogin
        // schedules it again.
        if (userManager.isUserRunning() && WebSocketClient.getInstance().isConnected()) {
            AppComponent.getInstance().imageLoader().checkAlive()
                    .observeOn(RxSchedulers.io())
                    .subscribeOn(RxSchedulers.io())
                    .subscribe(ServiceResultConsumer.getInstance(), StackTraceConsumer.getInstance());
            scheduleHeartbeat();
        } else {
            // When not connected, the heartbeat becomes a reconnect attempt, subject to the retry
            // cap.
            tryReconnect();
        }
    }

    private PendingIntent createHeartbeatIntent() {
        final Intent intent = new Intent(this, CoreService.class);
        intent.setAction(ACTION_APP_HEARTBEAT);
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for the same intent and request
        // code, so rescheduling leaves only the newest heartbeat alarm live; cancelHeartbeat
        // builds one only to match it in AlarmManager.cancel.
        return PendingIntent.getService(this, REQUEST_HEARTBEAT, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private void scheduleHeartbeat() {
        final PendingIntent contentIntent = createHeartbeatIntent();
        // 285000 ms is 4 min 45 s after the current wall-clock time.
        scheduleAlarm(System.currentTimeMillis() + 285000L,
                contentIntent);
    }

    private void cancelHeartbeat() {
        final PendingIntent contentIntent = createHeartbeatIntent();
        final AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(contentIntent);
    }

    @Override
    public void onConnected(WebSocketClient webSocket) {
        // Server time is refreshed on each new connection and on each reconnect.
        DateUtils.getServerTime();
        final EventBus bus = SweetApplication.getAppComponent().getEventBus();
        bus.post(ConnectionState.CONNECTED);
    }

    private void handleBreak() {
        // Starts a fresh retry round before closing the socket with close(true).
        retryCount.set(0);
        WebSocketClient.getInstance().close(true);
    }

    @Override
    public void onReconnecting(WebSocketClient webSocket) {
        final EventBus bus = SweetApplication.getAppComponent().getEventBus();
        // A dropped link is reported as BREAK. Both alarms are cancelled and a fresh round of up
        // to six attempts starts; the alarms come back only with the next finishLogin.
        bus.post(ConnectionState.BREAK);
        cancelHeartbeat();
        cancelReconnect();
        retryCount.set(0);
        tryReconnect();
    }

    @Override
    public void onReconnected(WebSocketClient webSocket) {
        final EventBus bus = SweetApplication.getAppComponent().getEventBus();
        bus.post(ConnectionState.RECONNECTED);
        DateUtils.getServerTime();
    }

    @Override
    public void onDisconnected(WebSocketClient webSocket) {
        final EventBus bus = SweetApplication.getAppComponent().getEventBus();
        bus.post(ConnectionState.DISCONNECTED);
        final UserManager userManager = UserManager.getInstance();
        // Only with a running user are contacts reset and the user marked offline.
        if (userManager.isUserRunning()) {
            UserManager.getRunningComponent().getContactManager().reset();
            userManager.setOffline();
        }
    }

    /**
     * Same user teardown as onDisconnected but with no event posted; the argument is ignored.
     */
    final void cleanup(Object unused) {
        final UserManager userManager = UserManager.getInstance();
        if (userManager.isUserRunning()) {
            UserManager.getRunningComponent().getContactManager().reset();
            userManager.setOffline();
        }
    }

    private void observeContacts() {
        if (UserManager.getInstance().isUserRunning()) {
            // Sync is triggered only with a running user; otherwise the intent has no effect.
            UserManager.getRunningComponent().getContactManager().triggerSync(true);
        }
    }

    private PendingIntent createReconnectIntent() {
        final Intent intent = new Intent(this, CoreService.class);
        // The reconnect alarm fires ACTION_BREAK_CONNECTION, so 20 minutes after login handleBreak
        // resets the count and closes the socket.
        intent.setAction(ACTION_BREAK_CONNECTION);
        intent.putExtra(EXTRA_RESET_COUNT, true);
        return PendingIntent.getService(this, REQUEST_BREAK_CONNECTION, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private void scheduleReconnect() {
        final PendingIntent contentIntent = createReconnectIntent();
        // 1200000 ms is 20 minutes; unlike the heartbeat, this alarm is not rescheduled in this
        // class after it fires.
        scheduleAlarm(System.currentTimeMillis() + 1200000L,
                contentIntent);
    }

    private void cancelReconnect() {
        final PendingIntent contentIntent = createReconnectIntent();
        final AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(contentIntent);
    }

    private void scheduleAlarm(long timeInMillis, PendingIntent contentIntent) {
        final AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // From API 19, set() is inexact, so setExact keeps the alarm on time; RTC_WAKEUP wakes the
        // device at the given wall-clock time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, contentIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, contentIntent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // WebSocketClient is a shared instance, so the listener is dropped to keep it from calling
        // into a destroyed service.
        WebSocketClient.getInstance().setConnectionListener(null);
    }

    final AtomicBoolean isStarted = new AtomicBoolean(false);
}
