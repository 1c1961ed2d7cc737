/*
 * Robolectric tests that drive the session CoreService keeps after login, using ThePhone helpers
 * to log in, fire and list armed alarms, and wait on conditions. Each test starts from
 * ThePhone.reset() and ends by closing any OtherDevice it opened and stopping RunningUser. Most
 * tests check three things: the list of armed alarm actions, UserManager's online state, and
 * whether a checkAlive request through the image loader still succeeds. The break-out tests use
 * logInElsewhere to log the same account in from a second device and then fire the heartbeat.
 */
package cn.brirorel.sweet.main;

import static cn.brirorel.sweet.main.ThePhone.armedAlarms;
import static cn.brirorel.sweet.main.ThePhone.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.brirorel.sweet.AppConstants;
import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetTestSupport;
import cn.brirorel.sweet.activity.MainActivity;
import cn.brirorel.sweet.activity.SplashActivity;
import cn.brirorel.sweet.activity.account.LoginActivity;
import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.common.event.ConnectionState;
import cn.brirorel.sweet.core.CoreService;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.component.DaggerDaoComponent;
import cn.brirorel.sweet.core.database.module.DatabaseModule;
import cn.brirorel.sweet.core.net.NetSecurityUtil;
import cn.brirorel.sweet.core.net.WebSocketClient;
import cn.brirorel.sweet.model.AccountInfo;
import cn.brirorel.sweet.model.LoginResult;
import cn.brirorel.sweet.model.Profile;
import cn.brirorel.sweet.util.RxSchedulers;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import rx.Subscription;

/** The session CoreService keeps after login: heartbeat, reconnect, break-out and logout. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /**
     * These are compared by equality against armedAlarms(), and list order counts: a healthy
     * session shows the heartbeat alarm first and then the break alarm.
     */
    private static final String HEARTBEAT = "CoreService.ACTION_APP_HEARTBEAT";
    private static final String BREAK = "CoreService.ACTION_BREAK_CONNECTION";

    /**
     * Set only by logInElsewhere, so it stays null in every other test, which is why tearDown
     * checks it.
     */
    private OtherDevice other;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so alarms and users left by an earlier test do not change what
        // the next one sees.
        ThePhone.reset();
    }

    @After
    public void tearDown() {
        if (other != null) {
            other.close();
        }
        // Runs after the second device is closed, so a test that fails part-way still leaves no
        // running user behind.
        RunningUser.stop();
    }

    @Test
    public void loginArmsTheHeartbeatWhichSendsAliveAndArmsItselfAgain() throws Exception {
        ThePhone.login("13910000001");
        assertEquals(Arrays.asList(HEARTBEAT, BREAK), armedAlarms());

        ThePhone.fireAlarm(HEARTBEAT);
        // Firing consumes the heartbeat alarm, and it is not re-armed at once; the re-arm comes
        // later, which is why the next line waits instead of asserting.
        assertFalse(armedAlarms().contains(HEARTBEAT));
        waitUntil(() -> armedAlarms().contains(HEARTBEAT), 10);

        assertTrue(UserManager.getInstance().isUserOnline());
        // The session stays good.
        assertTrue(AppComponent.getInstance().imageLoader().checkAlive().toBlocking().first().isSuccess());
    }

    @Test
    public void aRestoredUserIsLoggedInWhenTheServiceStarts() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AccountInfo account = SweetTestSupport.registerAndActivate("13910000006", ThePhone.PASSWORD);
        int uid = account.getUserId();
        // What the last run left: the logged-in user with its token and profile.
        app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putInt("login_user_id", uid).commit();
        app.getSharedPreferences(AppConstants.formatPrefsName(uid), Context.MODE_PRIVATE).edit()
                .putString("login_token", account.getLoginTokenId()).commit();
        Profile profile = new Profile();
        profile.setUserId(uid);
        // The profile row goes into the database built for this uid, the same per-user store the
        // restore reads from.
        DaggerDaoComponent.builder().databaseModule(new DatabaseModule(app, uid)).build().getProfileDao().insertOrReplace(profile);
        final boolean[] restored = new boolean[1];
        // The one-element array lets the callback write its result. The assert after the wait
        // shows that a successful restore alone does not bring the user online; starting
        // CoreService does that.
        UserManager.getInstance().autoLogin(success -> restored[0] = success);
        waitUntil(() -> restored[0], 10);
        assertFalse(UserManager.getInstance().isUserOnline());

        // What SweetApplication does once the restore succeeds, and the system on a sticky restart.
        CoreService.start(app);
        waitUntil(() -> UserManager.getInstance().isUserOnline(), 15);

        assertEquals(Arrays.asList(HEARTBEAT, BREAK), armedAlarms());
    }

    @Test
    public void theTwentyMinuteBreakReconnectsAndLogsInAgain() throws Exception {
        ThePhone.login("13910000002");
        // Events are recorded from this point, so the BREAK count below counts only the break
        // fired next.
        Events events = Events.on("");

        ThePhone.fireAlarm(BREAK);
        // The test waits for a second recorded LoginResult, then checks that there was exactly one
        // BREAK state and that the last Integer event was 0.
        waitUntil(() -> events.last(LoginResult.class, 1) != null, 15);

        assertEquals(1, events.count(ConnectionState.BREAK));
        assertEquals(Integer.valueOf(0), events.last(Integer.class, 0));
        assertTrue(UserManager.getInstance().isUserOnline());
        assertEquals(Arrays.asList(HEARTBEAT, BREAK), armedAlarms());
        assertTrue(AppComponent.getInstance().imageLoader().checkAlive().toBlocking().first().isSuccess());
    }

    @Test
    public void aDroppedSocketIsReconnectedByTheNextHeartbeat() throws Exception {
        ThePhone.login("13910000005");
        // Drops the socket directly, without logging out, so the user goes offline while the
        // alarms stay armed.
        WebSocketClient.getInstance().disconnect();
        waitUntil(() -> !UserManager.getInstance().isUserOnline(), 10);

        ThePhone.fireAlarm(HEARTBEAT);
        waitUntil(() -> UserManager.getInstance().isUserOnline(), 15);

        assertTrue(WebSocketClient.getInstance().isConnected());
        assertTrue(AppComponent.getInstance().imageLoader().checkAlive().toBlocking().first().isSuccess());
    }

    @Test
    public void requestsDroppedWhileTheyAreSentLeaveTheSessionWorking() throws Exception {
        ThePhone.login("13910000007");

        // Screens that go away drop their requests; Rx interrupts the thread that may still be sending one.
        for (int i = 0; i < 400; i++) {
            Subscription request = AppComponent.getInstance().imageLoader().checkAlive().subscribeOn(RxSchedulers.io())
                    .subscribe(response -> { }, error -> { });
            LockSupport.parkNanos(i * 2000L);
            request.unsubscribe();
        }

        boolean[] answered = new boolean[1];
        // Each poll subscribes a fresh checkAlive, so the wait ends only once a request actually
        // answers with success.
        waitUntil(() -> {
            AppComponent.getInstance().imageLoader().checkAlive().subscribe(response -> answered[0] = response.isSuccess(), error -> { });
            return answered[0];
        }, 15);
        assertTrue(UserManager.getInstance().isUserOnline());
    }

    /** The same account logs in on another phone; this phone's next heartbeat is refused, its login with the old token too. */
    @Test
    public void theSameRequestSentTwiceGoesOutAsTwoDifferentFrames() {
        String request = "{\"cmd\":\"user.alive\",\"pt\":0}";
        // Encrypting the same text twice must give two different results; equal frames would fail
        // this test.
        assertNotEquals(NetSecurityUtil.encryptJson(request), NetSecurityUtil.encryptJson(request));
    }

    private void logInElsewhere(AccountInfo account, String phone) throws Exception {
        // Logging the same phone in again yields a new token, which OtherDevice then uses to log
        // in.
        String newToken = AppComponent.getInstance().apiService()
                .activateWithPassword(phone, ThePhone.PASSWORD, AccountType.PHONE_NUMBER, "86")
                .toBlocking().first().getData().getLoginTokenId();
        other = OtherDevice.login(account.getUserId(), newToken);

        // The break-out is only seen after a heartbeat fires, so the wait polls isBreakOut instead
        // of checking it at once.
        ThePhone.fireAlarm(HEARTBEAT);
        waitUntil(() -> UserManager.getInstance().isBreakOut(), 15);
    }

    @Test
    public void aLoginElsewhereBreaksThisOneOutToTheLoginScreen() throws Exception {
        AccountInfo account = ThePhone.login("13910000003");
        // The main screen is set up before the break-out so the test can check that it finishes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        logInElsewhere(account, "13910000003");

        assertTrue(main.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13910000003", next.getStringExtra("KEY_PHONE_NUMBER"));
        assertFalse(UserManager.getInstance().isUserOnline());
        // A broken-out session leaves no alarms armed, and the stored login user reads back with
        // uid 0.
        assertEquals(Collections.emptyList(), armedAlarms());
        assertEquals(0, UserManager.getInstance().loadLoginUser().getUid());
    }

    @Test
    public void aUserBrokenOutInTheBackgroundIsTakenToTheLoginScreenOnReturn() throws Exception {
        AccountInfo account = ThePhone.login("13910000008");
        // The profile filled in, as the profile screen the login opened does.
        Profile profile = UserManager.getInstance().getUserInfo();
        profile.setName("Ann");
        UserManager.getInstance().setUserInfo(profile);
        // This clears the activities started so far, so the null check after the break-out sees
        // only what the break-out itself started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // In the background: the main screen is no longer visible.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();

        logInElsewhere(account, "13910000008");
        // While the app is in the background, the break-out starts no screen; the login screen
        // comes only on return.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The app's icon is tapped again: the splash opens the main screen, which goes on to the login screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the main-looper tasks due within two seconds, so the splash has started its next
        // activity before startNext reads it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Activity main = SweetTestSupport.startNext(splash);
        assertTrue(main.isFinishing());
        Activity login = SweetTestSupport.startNext(main);
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("13910000008", login.getIntent().getStringExtra("KEY_PHONE_NUMBER"));
        // The login screen also shows a dialog whose message must be the overdue-login text.
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertEquals(login.getString(R.string.login_msg_error_overdue), notice.getText().toString());
    }

    @Test
    public void logoutStopsTheUserTheSocketAndTheAlarms() throws Exception {
        ThePhone.login("13910000004");
        // This is the logout path: it waits for both the user to stop running and the socket to
        // close before the checks.
        UserManager.getInstance().stopService();
        waitUntil(() -> !UserManager.getInstance().isUserRunning() && !WebSocketClient.getInstance().isConnected(), 10);

        assertEquals(0, UserManager.getInstance().getCurrentUid());
        assertEquals(Collections.emptyList(), armedAlarms());
        // Nothing is restored on the next start.
        final Boolean[] restored = new Boolean[1];
        UserManager.getInstance().autoLogin(success -> restored[0] = success);
        assertEquals(Boolean.FALSE, restored[0]);
    }
}
