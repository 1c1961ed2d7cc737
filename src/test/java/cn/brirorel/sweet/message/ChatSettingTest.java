/*
 * Robolectric tests of the chat settings screen, which each test opens from a chat's title-bar
 * menu through openSettings, against the test server that SweetTestSupport starts. A test
 * registers the peers, logs one account in, taps settings items, then waits until the server's
 * state for that user (relate states, friends, blacks, reports), read by reflection through Chats,
 * or the local DAOs show the effect. The reading helpers turn reflection failures into
 * AssertionError, so they can run inside waitUntil conditions, which the tests here give no
 * checked exceptions. tearDown stops whatever user a test leaves running.
 */
package cn.brirorel.sweet.message;

import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetTestSupport;
import cn.brirorel.sweet.activity.friend.SetRemarkNameActivity;
import cn.brirorel.sweet.activity.message.ChatSettingActivity;
import cn.brirorel.sweet.activity.message.MessageActivity;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.im.IMMessageRaw;
import cn.brirorel.sweet.model.AccountInfo;
import cn.brirorel.sweet.service.NotificationService;
import cn.brirorel.sweet.util.FriendUtils;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatSettingTest {
    @After
    public void tearDown() {
        // A test that fails midway still leaves its user running, so stopping it here keeps that
        // login out of the next test.
        RunningUser.stop();
    }

    @Test
    public void settingsOpenedFromTheChatStickAndMuteThePeer() throws Exception {
        // Bob is registered first and Alice is logged in last, so Alice is the running user while
        // the settings are changed; each test uses its own phone numbers.
        AccountInfo bob = SweetTestSupport.registerAndActivate("13714000052", "secret2");
        AccountInfo alice = SweetTestSupport.loginAs("13714000051", "secret1");
        ActivityController<MessageActivity> chat = Chats.open(bob.getUserId(), "Bob");
        Activity settings = openSettings(chat.get());

        // Sticking alone leaves the server's relate state for Bob at 1, as the next wait checks.
        Chats.toggle(settings.findViewById(R.id.stick_view));
        waitUntil(() -> relateState(alice, bob) == 1, 10);
        // With muting also on, the state the server holds for Bob becomes 3.
        Chats.toggle(settings.findViewById(R.id.no_interrupt_view));
        waitUntil(() -> relateState(alice, bob) == 3, 10);
        // Everything from Alice's session is closed and her user stopped, so Bob can be logged in
        // on the same device.
        settings.finish();
        chat.pause().stop().destroy();
        RunningUser.stop();

        Chats.logIn("13714000052", "secret2");
        ActivityController<MessageActivity> answer = Chats.open(alice.getUserId(), "Alice");
        Chats.send(answer.get(), "are you there");
        // The wait passes once Bob's own database holds the message he sent.
        waitUntil(() -> UserManager.getRunningComponent().getSettings().imMessageRawDao().loadAll().size() == 1, 10);
        answer.pause().stop().destroy();
        RunningUser.stop();

        Chats.logIn("13714000051", "secret1");
        // Back as Alice, the message must arrive in her database before the notification service
        // is looked for.
        waitUntil(() -> UserManager.getRunningComponent().getSettings().imMessageRawDao().loadAll().size() == 1, 10);
        // Robolectric only records started services, so the queue is read until the
        // NotificationService intent comes up; other services, such as CoreService from logging
        // in, are skipped.
        Intent notify = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (notify != null && !NotificationService.class.getName().equals(notify.getComponent().getClassName())) {
            notify = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // The service is built and started by hand because Robolectric never runs a recorded start
        // itself.
        Robolectric.buildService(NotificationService.class, notify).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification is posted because Alice muted Bob.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void clearChatDeletesTheHistoryWithThePeerAndClosesTheChat() throws Exception {
        AccountInfo bob = SweetTestSupport.registerAndActivate("13714000062", "secret2");
        AccountInfo carol = SweetTestSupport.registerAndActivate("13714000063", "secret3");
        SweetTestSupport.loginAs("13714000061", "secret1");
        List<IMMessageRaw> received = new ArrayList<>();
        // Three stored messages with distinct ids, two from Bob and one from Carol, so clearing
        // Bob's chat must leave exactly Carol's.
        received.add(Chats.received(bob.getUserId(), 801, 1500000000000L, "from bob"));
        received.add(Chats.received(bob.getUserId(), 802, 1500000000000L, "again from bob"));
        received.add(Chats.received(carol.getUserId(), 803, 1500000000000L, "from carol"));
        UserManager.getRunningComponent().getSettings().imMessageRawDao().insertOrReplaceInTx(received);
        ActivityController<MessageActivity> chat = Chats.open(bob.getUserId(), "Bob");
        Activity settings = openSettings(chat.get());

        settings.findViewById(R.id.clear_view).performClick();
        // With a null root Chats.click looks in the latest dialog, here the confirmation opened by
        // the clear item.
        Chats.click(null, settings.getString(R.string.ok));

        waitUntil(() -> UserManager.getRunningComponent().getSettings().imMessageRawDao().loadAll().size() == 1, 10);
        assertEquals("from carol", UserManager.getRunningComponent().getSettings().imMessageRawDao().loadAll().get(0).getText());
        // The settings finish at once; the chat behind them finishes later, hence the wait.
        assertTrue(settings.isFinishing());
        waitUntil(() -> chat.get().isFinishing(), 10);
    }

    @Test
    public void blockAndReportFromTheChatMenuAndFromTheSettings() throws Exception {
        AccountInfo bob = SweetTestSupport.registerAndActivate("13714000072", "secret2");
        AccountInfo carol = SweetTestSupport.registerAndActivate("13714000073", "secret3");
        AccountInfo alice = SweetTestSupport.loginAs("13714000071", "secret1");
        MessageActivity chat = Chats.open(bob.getUserId(), "Bob").get();

        // Reporting from the chat menu with the advertising reason is stored by the server as
        // "bobId:1".
        Chats.menu(chat, R.string.action_report);
        Chats.click(null, chat.getString(R.string.report_adv));
        waitUntil(() -> reports(alice).contains(bob.getUserId() + ":1"), 10);
        // Blocking from the menu asks for confirmation, then closes the chat and shows the success
        // toast.
        Chats.menu(chat, R.string.space_black);
        Chats.click(null, chat.getString(R.string.ok));
        waitUntil(() -> blacks(alice).containsKey(bob.getUserId()), 10);
        waitUntil(chat::isFinishing, 10);
        assertEquals(chat.getString(R.string.msg_black_ok), ShadowToast.getTextOfLatestToast());

        Activity settings = openSettings(Chats.open(carol.getUserId(), "Carol").get());
        settings.findViewById(R.id.report_view).performClick();
        // The "other" reason reaches the server as reason 3.
        Chats.click(null, settings.getString(R.string.other));
        waitUntil(() -> reports(alice).contains(carol.getUserId() + ":3"), 10);
        // Blocking from the settings is confirmed by no dialog, unlike the menu path.
        settings.findViewById(R.id.add_black_view).performClick();
        waitUntil(() -> blacks(alice).containsKey(carol.getUserId()), 10);
        // The block is also kept locally, not only on the server.
        assertFalse(UserManager.getRunningComponent().getSettings().blackUserDao().loadAll().isEmpty());
    }

    @Test
    public void friendIsOfferedRemarkAndUnfriendingAndIsAskedBackWithARequest() throws Exception {
        AccountInfo bob = SweetTestSupport.registerAndActivate("13714000132", "secret2");
        AccountInfo alice = SweetTestSupport.registerAndActivate("13714000131", "secret1");
        Chats.makeFriends(alice.getUserId(), bob.getUserId());
        Chats.logIn("13714000131", "secret1");
        // The friend list is fetched and waited for before the settings open, and the settings are
        // then expected to show the friend item as delete-friend.
        FriendUtils.getFriendList().toBlocking().first();
        Activity settings = openSettings(Chats.open(bob.getUserId(), "Bob").get());
        TextView friendItem = settings.findViewById(R.id.add_friend_view);
        assertEquals(settings.getString(R.string.hint_delete_friend), friendItem.getText().toString());

        settings.findViewById(R.id.remark_view).performClick();
        Intent remark = shadowOf(settings).getNextStartedActivity();
        assertEquals(SetRemarkNameActivity.class.getName(), remark.getComponent().getClassName());
        // The remark screen gets the peer's id under KEY_USER_ID; 0 would mean it is missing.
        assertEquals(bob.getUserId(), remark.getIntExtra("KEY_USER_ID", 0));

        // The main thread runs before each later tap, as in Ui.click, so the debounced listeners
        // take the next click.
        ShadowLooper.idleMainLooper();
        friendItem.performClick();
        // Unfriending removes Bob from Alice's friends on the server; afterwards the item offers
        // adding again and the remark item is hidden.
        waitUntil(() -> !friends(alice).containsKey(bob.getUserId()), 10);
        waitUntil(() -> settings.getString(R.string.title_add_friend).equals(friendItem.getText().toString()), 10);
        assertEquals(View.GONE, settings.findViewById(R.id.remark_view).getVisibility());

        ShadowLooper.idleMainLooper();
        // Tapping the same item now opens a friend-request dialog whose content container holds
        // the message field as its first child.
        friendItem.performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.content_container)).getChildAt(0))
                .setText("it is me");
        Chats.click(null, settings.getString(R.string.send));
        // After the request is sent, the server lists Bob as Alice's friend again and the item
        // goes back to delete-friend.
        waitUntil(() -> friends(alice).containsKey(bob.getUserId()), 10);
        waitUntil(() -> settings.getString(R.string.hint_delete_friend).equals(friendItem.getText().toString()), 10);
    }

    /** Opens the chat settings from the chat's menu and waits until the peer's profile is shown. */
    static Activity openSettings(MessageActivity chat) throws Exception {
        Chats.menu(chat, R.string.chat_setting);
        // startNext yields the activity the chat launched, which must be the settings screen.
        Activity settings = SweetTestSupport.startNext(chat);
        assertTrue(settings instanceof ChatSettingActivity);
        TextView level = settings.findViewById(R.id.level_view);
        // The level text is empty until the peer's profile has loaded, so a non-empty level means
        // the screen is ready.
        waitUntil(() -> level.getText().length() > 0, 10);
        return settings;
    }

    private static int relateState(AccountInfo user, AccountInfo other) {
        try {
            Integer state = ((Map<Integer, Integer>) Chats.serverUser(user.getUserId(), "relateStates")).get(other.getUserId());
            // A peer with no entry in the server's map counts as state 0.
            return state == null ? 0 : state;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Map<Integer, Object> friends(AccountInfo user) {
        try {
            return (Map<Integer, Object>) Chats.serverUser(user.getUserId(), "friends");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Map<Integer, Long> blacks(AccountInfo user) {
        try {
            return (Map<Integer, Long>) Chats.serverUser(user.getUserId(), "blacks");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The reports the server holds from this user, as "reported id:reason". */
    private static List<String> reports(AccountInfo user) {
        try {
            List<String> found = new ArrayList<>();
            // The list is read while holding the lock on the server's state object, the same
            // object Chats.serverUser locks.
            synchronized (Chats.serverLock()) {
                for (JsonObject report : (List<JsonObject>) Chats.serverState("reports")) {
                    if (report.get("from").getAsInt() == user.getUserId()) {
                        // Each match becomes "reported id:reason", e.g. "42:1" for an advertising
                        // report on user 42.
                        found.add(report.get("report_id").getAsString() + ":" + report.get("reason").getAsString());
                    }
                }
            }
            return found;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
