/*
 * Checks, on one simulated phone, what the app receives once a user logs in: the friends, black
 * list and waiting messages fetched at login, the points and gold pushed after the day's sign-in,
 * a friend's rename and intimacy level, and which arrivals post notifications. Other users act
 * through OtherDevice sessions that call the server directly. The phone itself is logged in by
 * ThePhone.login and polled with waitUntil, which runs the service commands the app asked for and
 * idles the main looper until a condition holds. Every test begins from ThePhone.reset and ends by
 * closing each recorded device and stopping RunningUser.
 */
package cn.brirorel.sweet.main;

import static cn.brirorel.sweet.main.ThePhone.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetTestSupport;
import cn.brirorel.sweet.activity.MainActivity;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.component.DaoComponent;
import cn.brirorel.sweet.model.AccountInfo;
import cn.brirorel.sweet.model.Purse;
import cn.brirorel.sweet.model.RelationInfo;
import cn.brirorel.sweet.model.UserInfo2;
import cn.brirorel.sweet.model.event.LevelUpdate;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** What arrives after login: the sync CoreService starts, the pushes the server sends, and the notifications. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    /**
     * Every OtherDevice a test opens goes in here, directly or through newUser, so tearDown closes
     * it even when an assertion fails first.
     */
    private final List<OtherDevice> devices = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Clears the previous test's socket, pending requests and UserManager singleton, so it
        // must run before anything here reads UserManager.
        ThePhone.reset();
    }

    @After
    public void tearDown() {
        // Runs after a failed test as well, since JUnit calls @After methods whatever the outcome.
        for (OtherDevice device : devices) {
            device.close();
        }
        RunningUser.stop();
    }

    /**
     * Registers a fresh user through OtherDevice.newUser and records the device for tearDown; each
     * test uses its own phone numbers, so no two tests share an account.
     */
    private OtherDevice newUser(String phone, String name) throws Exception {
        OtherDevice device = OtherDevice.newUser(phone, name, 1);
        devices.add(device);
        return device;
    }

    /** Makes the two friends on the server (a request and its acceptance). */
    private static void makeFriends(OtherDevice a, OtherDevice b) throws Exception {
        a.call("friend.add", "friend_id", b.userId(), "remark", "", "add_reason", "hi");
        b.call("friend.add", "friend_id", a.userId(), "remark", "", "add_reason", "hi");
    }

    /**
     * Reads the stores of whichever user UserManager is running, so every caller here uses it only
     * after ThePhone.login.
     */
    private static DaoComponent store() {
        return UserManager.getRunningComponent().getSettings();
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The shadow keeps each notification posted through the manager, which size and
     * getNotification read back.
     */
    private static ShadowNotificationManager notifications() {
        return shadowOf(notificationManager());
    }

    /**
     * String.valueOf turns a missing text into the string "null" instead of throwing, so a wrong
     * notification fails the assertion with a readable value.
     */
    private static String text(Notification notification) {
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void loginFetchesFriendsTheBlackListAndTheMessagesThatWaited() throws Exception {
        OtherDevice bob = newUser("13920000001", "Bob");
        OtherDevice carl = newUser("13920000002", "Carl");
        // The third account is only registered here; it gets no session on the phone until the
        // login below.
        AccountInfo account = SweetTestSupport.registerAndActivate("13920000003", ThePhone.PASSWORD);
        // On an earlier phone: Bob became a friend and Carl went on the black list.
        OtherDevice earlier = OtherDevice.login(account.getUserId(), account.getLoginTokenId());
        devices.add(earlier);
        makeFriends(earlier, bob);
        earlier.call("black.add", "black_id", carl.userId());
        // Bob's message is sent after the earlier session closes and before the phone logs in, so
        // the phone can only learn of it during its own login.
        earlier.close();
        bob.sendText(account.getUserId(), "are you there?");

        // Logs the phone in with the same id and token the earlier session used.
        ThePhone.login(account.getUserId(), account.getLoginTokenId());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = main.findViewById(R.id.msgCountView);
        // The unread badge reaching "1" is what shows the waiting message was fetched; the wait
        // allows up to 15 seconds.
        waitUntil(() -> "1".equals(badge.getText().toString()), 15);

        assertEquals(View.VISIBLE, badge.getVisibility());
        // The friend count is read on the personal tab, which this click brings up.
        main.findViewById(R.id.personal).performClick();
        TextView friendCount = main.findViewById(R.id.friendCount);
        waitUntil(() -> "1".equals(friendCount.getText().toString()), 10);
        assertNotNull(store().friendsDao().load((long) bob.userId()));
        // Exactly one friend is stored: Carl went on the black list instead, which the next line
        // checks in its own table.
        assertEquals(1, store().friendsDao().count());
        assertNotNull(store().blackUserDao().load((long) carl.userId()));
    }

    @Test
    public void theDaysSignInPushesPointsAndGoldIntoProfileAndPurse() throws Exception {
        // A fresh account, so charm starts at "0" and sign-in is still enabled, as asserted below.
        ThePhone.login("13920000004");
        Events events = Events.on("");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.personal).performClick();
        TextView charm = main.findViewById(R.id.charmCount);
        TextView signState = main.findViewById(R.id.signIn);
        // Waits for the sign-in row to show before reading charm, so the starting values are read
        // from a loaded tab.
        waitUntil(() -> signState.getVisibility() == View.VISIBLE, 10);
        assertEquals("0", charm.getText().toString());
        assertTrue(signState.isEnabled());

        // The sign-in row opens the sign-in screen, where the user signs in for the day.
        main.findViewById(R.id.task).performClick();
        Activity signIn = SweetTestSupport.startNext(main);
        View button = signIn.findViewById(R.id.btnSignIn);
        waitUntil(button::isEnabled, 10);
        button.performClick();
        // Both conditions are needed: the Purse event and the charm text arrive separately, and
        // the assertions below read each of them.
        waitUntil(() -> events.last(Purse.class, 0) != null && "10".equals(charm.getText().toString()), 10);

        // After signing in, the row is disabled with the signed text, points went from 0 to 10
        // both in memory and in the stored profile, and 5 gold was given, which is also the purse
        // event's total.
        assertFalse(signState.isEnabled());
        assertEquals(main.getString(R.string.signin_signed), signState.getText().toString());
        assertEquals(10, UserManager.getInstance().getUserInfo().getPoints());
        assertEquals(10, store().getProfileDao().load((long) UserManager.getInstance().getCurrentUid()).getPoints());
        assertEquals(5, UserManager.getInstance().getUserComponent().getPurse().getGivenGold());
        assertEquals(5, events.last(Purse.class, 0).getTotalGold());
    }

    @Test
    public void aFriendsRenameAndTheirMessagesAreStoredAndPosted() throws Exception {
        OtherDevice bob = newUser("13920000005", "Bob");
        AccountInfo account = SweetTestSupport.registerAndActivate("13920000006", ThePhone.PASSWORD);
        OtherDevice earlier = OtherDevice.login(account.getUserId(), account.getLoginTokenId());
        devices.add(earlier);
        makeFriends(earlier, bob);
        earlier.close();
        ThePhone.login(account.getUserId(), account.getLoginTokenId());
        // Both listeners are registered after login and before Bob's calls, so the pushes those
        // calls cause arrive while they listen.
        Events renamed = Events.on("user_info_update");
        Events events = Events.on("");

        JsonObject data = new JsonObject();
        data.addProperty("name", "Robert");
        // Bob renames himself to Robert on the server; the phone learns of it only through a push.
        bob.call("userupd", "data", data);
        // Ten texts from Bob; the wait below expects a LevelUpdate among the pushes that follow.
        for (int i = 0; i < 10; i++) {
            bob.sendText(account.getUserId(), "message " + i);
        }
        waitUntil(() -> renamed.last(UserInfo2.class, 0) != null && events.last(LevelUpdate.class, 0) != null, 15);

        // The rename reached the phone's stored user info, not just the event.
        assertEquals("Robert", store().userInfoDao().load((long) bob.userId()).getName());
        RelationInfo relation = store().getRelationInfoDao().load((long) bob.userId());
        // After the ten messages the stored relation with Bob is at intimacy level 1, and the
        // level event names Bob as the other user.
        assertEquals(1, relation.getIntimacyLevel());
        assertEquals(bob.userId(), events.last(LevelUpdate.class, 0).otherId);
    }

    @Test
    public void newMessagesAndFriendRequestsAreNotifiedOnlyWhileTheAppIsAway() throws Exception {
        OtherDevice bob = newUser("13920000007", "Bob");
        // Only logged in; no activity is built yet, so no screen of the app is in front.
        AccountInfo account = ThePhone.login("13920000008");

        bob.sendText(account.getUserId(), "hello");
        bob.call("friend.add", "friend_id", account.getUserId(), "remark", "", "add_reason", "hi");
        // One notification for the message and one for the friend request.
        waitUntil(() -> notifications().size() == 2, 10);

        // The two notifications are read by the ids they were posted under, 1 and 3.
        assertEquals("Bob:hello", text(notifications().getNotification(1)));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notify_add_friend, "Bob"),
                text(notifications().getNotification(3)));

        // With a screen of the app in front, a message only vibrates.
        notificationManager().cancelAll();
        // The notifications were cancelled just above, so the count of zero below covers only what
        // follows; building and setting up MainActivity puts a screen of the app in front.
        Robolectric.buildActivity(MainActivity.class).setup();
        bob.sendText(account.getUserId(), "still there?");
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // A vibration pattern on the Vibrator shadow shows the message was signalled, and the
        // assertion after it shows nothing was posted.
        waitUntil(() -> shadowOf(vibrator).getPattern() != null, 10);
        assertEquals(0, notifications().size());
    }
}
