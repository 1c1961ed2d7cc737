/*
 * Checks the limits a chat puts on sending, depending on the relation to the peer. A stranger gets
 * five texts and no picture, an acquaintance stops at twenty messages, a pending friend request
 * shows an agree bar, and a friends-only setting filters what a receiver gets. The last test
 * switches users by logging in, acting, destroying the activity and stopping the running user, so
 * each store read belongs to whoever is running at that moment. counted and allDelivered, together
 * with the stored message count, tell when a send has finished.
 */
package cn.brirorel.sweet.message;

import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetTestSupport;
import cn.brirorel.sweet.activity.account.MessagePrivacyActivity;
import cn.brirorel.sweet.activity.media.AlbumActivity;
import cn.brirorel.sweet.activity.message.MessageActivity;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.im.IMMessageRaw;
import cn.brirorel.sweet.model.AccountInfo;
import cn.brirorel.sweet.model.RelationInfo;
import cn.brirorel.sweet.model.UserSetting;
import cn.brirorel.sweet.util.FriendUtils;
import cn.brirorel.sweet.widget.MessagePicker;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {
    @After
    public void tearDown() {
        RunningUser.stop();
    }

    @Test
    public void strangerMaySendFiveTextsAndNoPictureBeforeThePeerAnswers() throws Exception {
        AccountInfo bob = SweetTestSupport.registerAndActivate("13714000102", "secret2");
        // Bob is never made alice's friend and no relation is stored, so he counts as a stranger.
        SweetTestSupport.loginAs("13714000101", "secret1");
        MessageActivity chat = Chats.open(bob.getUserId(), "Bob").get();
        View hint = chat.findViewById(R.id.chatHint);
        // The chat hint is shown at the start and must be gone after five texts.
        assertEquals(View.VISIBLE, hint.getVisibility());

        for (int i = 1; i <= 5; i++) {
            Chats.send(chat, "text " + i);
            // Copies i into a final local so the lambda can capture it.
            int sent = i;
            // Each text must be stored, delivered and counted for bob before the next one goes, so
            // the count steps 1 to 5 with the loop.
            waitUntil(() -> UserManager.getRunningComponent().getSettings().imMessageRawDao().loadAll().size() == sent
                    && allDelivered(Chats.list(chat)) && counted(bob.getUserId(), sent), 10);
        }
        assertEquals(View.GONE, hint.getVisibility());

        Chats.send(chat, "text 6");
        // The sixth text is refused with a toast and stays in the input, not cleared.
        assertEquals(chat.getString(R.string.relation_level_insufficient), ShadowToast.getTextOfLatestToast());
        assertEquals("text 6", ((MessagePicker) chat.findViewById(R.id.messagePicker)).getText());
        // Clears the toast so the next assertion sees only what the photo button shows.
        ShadowToast.reset();
        // Empties the started-activity queue so the assertNull below concerns only the photo
        // button.
        while (shadowOf(chat).getNextStartedActivity() != null) {
            // what the login started before
        }
        chat.findViewById(R.id.btn_photo).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(chat.getString(R.string.relation_level_insufficient), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chat).getNextStartedActivity());
        // Nothing more is stored or pending after the refusals: still five messages.
        assertEquals(5, UserManager.getRunningComponent().getSettings().imMessageRawDao().loadAll().size());
        assertTrue(UserManager.getRunningComponent().getSettings().messageTempDao().loadAll().isEmpty());
    }

    @Test
    public void acquaintanceMaySendPicturesUntilTwentyMessages() throws Exception {
        AccountInfo bob = SweetTestSupport.registerAndActivate("13714000152", "secret2");
        SweetTestSupport.loginAs("13714000151", "secret1");
        RelationInfo acquainted = new RelationInfo(bob.getUserId());
        acquainted.setIntimacyLevel(1);
        UserManager.getRunningComponent().getSettings().relationInfoDao().insertOrReplace(acquainted);
        // Stores intimacy level 1 and a sent count of 19 for bob locally. counted reads that 19
        // and expects 20 after one send.
        UserManager.getRunningComponent().getSettings().userRelationDao()
                .insertOrReplace(new UserSetting((long) bob.getUserId(), 19, false, true));
        MessageActivity chat = Chats.open(bob.getUserId(), "Bob").get();
        while (shadowOf(chat).getNextStartedActivity() != null) {
            // what the login started before
        }

        chat.findViewById(R.id.btn_photo).performClick();
        // At this level the photo button opens AlbumActivity straight away.
        assertEquals(AlbumActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        Chats.send(chat, "twentieth");
        // One send takes the count from 19 to 20, and this text is the only message in the store.
        waitUntil(() -> UserManager.getRunningComponent().getSettings().imMessageRawDao().loadAll().size() == 1
                && allDelivered(Chats.list(chat)) && counted(bob.getUserId(), 20), 10);
        // At 20 the next text is refused, and below the photo button is refused too.
        Chats.send(chat, "one too many");
        assertEquals(chat.getString(R.string.relation_level_insufficient), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        ShadowLooper.idleMainLooper();
        chat.findViewById(R.id.btn_photo).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(chat.getString(R.string.relation_level_insufficient), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void chatWithSomeoneAskingToBeFriendsOffersToAgree() throws Exception {
        AccountInfo bob = SweetTestSupport.registerAndActivate("13714000142", "secret2");
        AccountInfo alice = SweetTestSupport.registerAndActivate("13714000141", "secret1");
        // The friend request between the two is made through the API before alice logs in.
        AppComponent.getInstance().apiService().addFriend(alice.getUserId(), bob.getUserId()).toBlocking().first();
        Chats.logIn("13714000141", "secret1");
        // Waits until the server has no pending pushes for alice, so the request has reached the
        // app before the chat opens.
        waitUntil(() -> Chats.pendingPushesOrFail(alice.getUserId()) == 0, 10);

        MessageActivity chat = Chats.open(bob.getUserId(), "Bob").get();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.friend_action_bar).getVisibility());
        assertEquals(chat.getString(R.string.friend_action_title_apply),
                ((TextView) chat.findViewById(R.id.friend_action_title)).getText().toString());
        // Clicks the agree text inside the friend action bar.
        Chats.click(chat.findViewById(R.id.friend_action_bar), chat.getString(R.string.agree));

        waitUntil(() -> chat.findViewById(R.id.friend_action_bar).getVisibility() == View.GONE, 10);
        assertEquals(chat.getString(R.string.friend_msg_added), ShadowToast.getTextOfLatestToast());
        // After agreeing, the server's friends map for alice contains bob.
        assertTrue(((Map<?, ?>) Chats.serverUser(alice.getUserId(), "friends")).containsKey(bob.getUserId()));
    }

    @Test
    public void userWhoTakesFriendsMessagesOnlyGetsNoneFromAStranger() throws Exception {
        SweetTestSupport.registerAndActivate("13714000111", "secret1");
        AccountInfo bob = SweetTestSupport.registerAndActivate("13714000112", "secret2");
        AccountInfo carol = SweetTestSupport.registerAndActivate("13714000113", "secret3");
        Chats.makeFriends(bob.getUserId(), carol.getUserId());
        Chats.logIn("13714000112", "secret2");
        ActivityController<MessagePrivacyActivity> privacy = Robolectric.buildActivity(MessagePrivacyActivity.class).setup();
        // Chooses the good_friend option. The wait below confirms that it is stored as msgPrivacy
        // 1.
        Chats.click(privacy.get().getWindow().getDecorView(), privacy.get().getString(R.string.good_friend));
        waitUntil(() -> UserManager.getInstance().getUserInfo().getMsgPrivacy() == 1, 10);
        // Destroys the screen and stops bob before the next login, so two users' sessions do not
        // overlap.
        privacy.pause().stop().destroy();
        RunningUser.stop();

        Chats.logIn("13714000111", "secret1");
        ActivityController<MessageActivity> stranger = Chats.open(bob.getUserId(), "Bob");
        Chats.send(stranger.get(), "hello from a stranger");
        // The stranger's send still looks complete locally: stored and no longer spinning.
        waitUntil(() -> UserManager.getRunningComponent().getSettings().imMessageRawDao().loadAll().size() == 1
                && allDelivered(Chats.list(stranger.get())), 10);
        stranger.pause().stop().destroy();
        RunningUser.stop();

        Chats.logIn("13714000113", "secret3");
        FriendUtils.getFriendList().toBlocking().first();
        ActivityController<MessageActivity> friend = Chats.open(bob.getUserId(), "Bob");
        Chats.send(friend.get(), "hello from a friend");
        // Carol's check is only the local store; whether the message arrived is checked from bob's
        // side.
        waitUntil(() -> UserManager.getRunningComponent().getSettings().imMessageRawDao().loadAll().size() == 1, 10);
        friend.pause().stop().destroy();
        RunningUser.stop();

        Chats.logIn("13714000112", "secret2");
        // Bob logs in last and waits until his pushes are all handled and at least one message is
        // stored.
        waitUntil(() -> Chats.pendingPushesOrFail(bob.getUserId()) == 0
                && !UserManager.getRunningComponent().getSettings().imMessageRawDao().loadAll().isEmpty(), 10);
        List<IMMessageRaw> received = UserManager.getRunningComponent().getSettings().imMessageRawDao().loadAll();
        // Only carol's text arrives; the stranger's never reaches bob.
        assertEquals(1, received.size());
        assertEquals("hello from a friend", received.get(0).getText());
        assertEquals(carol.getUserId(), received.get(0).getUserId());
    }

    /** Whether the count of messages sent to the peer, which the chat's limits read, is stored as the given one. */
    static boolean counted(int peerId, int count) {
        UserSetting setting = UserManager.getRunningComponent().getSettings().userRelationDao().load((long) peerId);
        // With no stored setting for the peer the result is false, even when a count of 0 is asked
        // for.
        return setting != null && setting.getCountOrZero() == count;
    }

    /** No bubble shows the sending spinner any more. */
    static boolean allDelivered(RecyclerView list) {
        // Lays out first; only children present after layout are checked.
        Chats.layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a state view, or with it hidden, count as delivered.
            View state = list.getChildAt(i).findViewById(R.id.state);
            if (state != null && state.getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        return true;
    }
}
