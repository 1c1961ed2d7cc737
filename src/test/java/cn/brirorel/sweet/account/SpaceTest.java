/*
 * Robolectric tests of another user's space screen: it loads their profile, shows intimacy and
 * online state, and its menu actions reach the server, and a global search result leads to it.
 * Each test logs in through helpers, builds SpaceActivity with a KEY_USER_ID extra, and then polls
 * with waitUntil or awaitShown, because the screen's content arrives from the server after setup.
 * Outcomes are read from toasts, dialogs, view state and direct server calls. After each test the
 * running user is stopped, so sessions never leak between tests.
 */
package cn.brirorel.sweet.account;

import static cn.brirorel.sweet.SweetTestSupport.loginAs;
import static cn.brirorel.sweet.SweetTestSupport.startNext;
import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static cn.brirorel.sweet.account.ProfileTestUsers.awaitShown;
import static cn.brirorel.sweet.account.ProfileTestUsers.confirmDialog;
import static cn.brirorel.sweet.account.ProfileTestUsers.findByText;
import static cn.brirorel.sweet.account.ProfileTestUsers.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetTestSupport;
import cn.brirorel.sweet.activity.account.GlobalSearchActivity;
import cn.brirorel.sweet.activity.account.SpaceActivity;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.model.AccountInfo;
import cn.brirorel.sweet.model.FriendInfo;
import cn.brirorel.sweet.model.RelationInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A user's space: what it shows of them, and its menu (add or delete friend, report); global search leads there. */
@RunWith(RobolectricTestRunner.class)
public class SpaceTest {
    @Before
    public void setUp() throws Exception {
        // Fetches the shared test server before any screen exists; the instance is not kept.
        SweetTestSupport.server();
    }

    @After
    public void tearDown() {
        // Ends the session, so helpers that log in start from no running user.
        RunningUser.stop();
    }

    /**
     * Builds the space screen through its whole lifecycle, keyed by KEY_USER_ID, the same extra a
     * search result passes, as the last test checks.
     */
    static SpaceActivity openSpace(int userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpaceActivity.class).putExtra("KEY_USER_ID", userId);
        return Robolectric.buildActivity(SpaceActivity.class, intent).setup().get();
    }

    static String text(Activity screen, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the space's more menu and taps the entry with the given label. */
    static void chooseFromMenu(SpaceActivity space, int label) throws InterruptedException {
        tap(space.findViewById(R.id.actionable_bar_right_action));
        // The menu is a PopupWindow, found as the latest one the application shadow recorded, not
        // in the activity's views.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        String text = space.getString(label);
        // Polls for up to 10 until the entry with that label exists, because the menu's entries
        // may not be laid out right after the tap.
        awaitShown(() -> findByText(menu.getContentView(), text) != null, 10);
        tap(findByText(menu.getContentView(), text));
    }

    static boolean dialogShows(String text) {
        // Searches the latest dialog's view tree for the text; this throws NullPointerException if
        // no dialog has been shown yet.
        return findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
    }

    @Test
    public void spaceShowsTheUsersProfileAndAddingNeedsIntimacyLevelThree() throws Exception {
        // Logs in as the profile owner to write the profile, then switches accounts, because the
        // space is meant to be viewed from someone else's login.
        AccountInfo dora = loginAs("13966000011", ProfileTestUsers.PASSWORD);
        Map<String, Object> profile = new HashMap<>();
        profile.put("name", "Dora");
        profile.put("signature", "Hi from Dora");
        profile.put("sex", 0);
        profile.put("birth", "1990-03-25");
        AppComponent.getInstance().downloadHelper().updateUserMap(profile).toBlocking().first();
        // Stopping first makes the following login the running user.
        RunningUser.stop();
        ProfileTestUsers.loginNew("13966000001");

        SpaceActivity space = openSpace(dora.getUserId());
        // Waits for both name and signature, because they come from the server and an early read
        // would see defaults.
        waitUntil(() -> "Dora".equals(text(space, R.id.name)) && "Hi from Dora".equals(text(space, R.id.signature)), 10);

        // The selected state comes from sex 0 as sent above; constellation is shown because a
        // birth date was given.
        assertTrue(space.findViewById(R.id.sex).isSelected());
        assertEquals(View.VISIBLE, space.findViewById(R.id.constellation).getVisibility());
        assertTrue(text(space, R.id.userId).contains(String.valueOf(dora.getUserId())));
        // For a non-friend the add button's first child is visible. Tapping it below intimacy
        // level three shows the dialog that mentions the friend level instead of sending a
        // request.
        assertTrue(((ViewGroup) space.findViewById(R.id.add_friend_view)).getChildAt(0).isShown());
        tap(space.findViewById(R.id.add_friend_view));
        assertTrue(dialogShows(space.getString(R.string.relation_level_friend)));
    }

    @Test
    public void closeFriendSendsAFriendRequestFromTheMenu() throws Exception {
        AccountInfo eve = SweetTestSupport.registerAndActivate("13966000012", ProfileTestUsers.PASSWORD);
        loginAs("13966000002", ProfileTestUsers.PASSWORD);
        // Chats with the new user to raise intimacy; the wait below checks that level 3 has
        // reached the local relation table, keyed by the user id as a long.
        ProfileTestUsers.chat(eve.getUserId(), 60);
        // The server's intimate.chg pushes have reached the app's relation table.
        waitUntil(() -> {
            RelationInfo relation = UserManager.getRunningComponent().getSettings().getRelationInfoDao()
                    .load((long) eve.getUserId());
            return relation != null && relation.getIntimacyLevel() == 3;
        }, 10);

        SpaceActivity space = openSpace(eve.getUserId());
        RatingBar rating = space.findViewById(R.id.intimateRatingBar);
        // The rating bar reflects intimacy. Waiting for at least 3 ensures the screen knows the
        // level before add friend is chosen from the menu.
        waitUntil(() -> rating.getRating() >= 3, 10);
        chooseFromMenu(space, R.string.add_friend);
        confirmDialog();
        waitUntil(() -> ShadowToast.getLatestToast() != null, 10);

        assertEquals(space.getString(R.string.msg_add_friend_ok), ShadowToast.getTextOfLatestToast());
        // The server holds the request: asking again is answered "request already sent".
        assertEquals(1030003, AppComponent.getInstance().uploadHelper().addFriend(eve.getUserId(), "", "")
                .toBlocking().first().getCode());
    }

    @Test
    public void friendDeletedFromTheMenuIsGoneOnTheServer() throws Exception {
        // The second id is the friend's user id, the space to open.
        int[] ids = ProfileTestUsers.loginWithFriend("13966000003", "13966000013");
        SpaceActivity space = openSpace(ids[1]);
        waitUntil(() -> "Friend0013".equals(text(space, R.id.name)), 10);

        chooseFromMenu(space, R.string.hint_delete_friend);
        confirmDialog();
        // After deletion the add friend view reappears: the screen now treats the user as a
        // non-friend.
        waitUntil(() -> space.findViewById(R.id.add_friend_view).getVisibility() == View.VISIBLE, 10);

        List<FriendInfo> friends = AppComponent.getInstance().uploadHelper().listFriends().toBlocking().first().getData();
        // The server may answer with a null list or an empty one; both mean no friends.
        assertTrue(friends == null || friends.isEmpty());
    }

    @Test
    public void reportChosenFromTheMenuIsSent() throws Exception {
        AccountInfo other = SweetTestSupport.registerAndActivate("13966000014", ProfileTestUsers.PASSWORD);
        loginAs("13966000004", ProfileTestUsers.PASSWORD);
        SpaceActivity space = openSpace(other.getUserId());
        // The intimacy and online area becoming visible shows the relation has loaded before the
        // menu is used.
        waitUntil(() -> space.findViewById(R.id.intimateAndOnline).getVisibility() == View.VISIBLE, 10);

        chooseFromMenu(space, R.string.action_report);
        ProfileTestUsers.clickDialogItem(space.getString(R.string.report_adv));
        waitUntil(() -> ShadowToast.getLatestToast() != null, 10);

        assertEquals(space.getString(R.string.msg_report_ok), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Finds the search field by scanning the search view's direct children for an EditText; if
     * there are several, the last one is used, and the assert fails if there is none.
     */
    private static void typeQuery(GlobalSearchActivity search, String query) {
        ViewGroup searchView = search.findViewById(R.id.search_view);
        EditText input = null;
        for (int i = 0; i < searchView.getChildCount(); i++) {
            if (searchView.getChildAt(i) instanceof EditText) {
                input = (EditText) searchView.getChildAt(i);
            }
        }
        assertNotNull(input);
        input.setText(query);
    }

    @Test
    public void globalSearchFindsAFriendByNameOrPhoneAndOpensTheirSpace() throws Exception {
        int[] ids = ProfileTestUsers.loginWithFriend("13966000005", "13966000015");
        GlobalSearchActivity search = Robolectric.buildActivity(GlobalSearchActivity.class).setup().get();
        View list = search.findViewById(R.id.list_view);

        // Searches by name, clears with an empty query, then searches by phone. The empty step
        // makes sure the third match comes from the phone search rather than from the results
        // still shown.
        typeQuery(search, "Friend00");
        awaitShown(() -> findByText(list, "Friend0015") != null, 10);
        typeQuery(search, "");
        awaitShown(() -> findByText(list, "Friend0015") == null, 10);
        typeQuery(search, "13966000015");
        awaitShown(() -> findByText(list, "Friend0015") != null, 10);

        // Taps the clickable ancestor of the name text, because the row, not the label, handles
        // the click.
        tap(ProfileTestUsers.clickableParent(findByText(list, "Friend0015")));
        Activity space = startNext(search);
        assertTrue(space instanceof SpaceActivity);
        // getIntExtra defaults to 0, so a missing extra fails the comparison.
        assertEquals(ids[1], space.getIntent().getIntExtra("KEY_USER_ID", 0));
    }
}
