/*
 * Covers friend requests against the test server: sending one from search with a message, and
 * seeing and accepting it as the other user. It also checks search marks for friends and blocked
 * users, the empty result, opening the requester's space, adding someone who asked first, and the
 * unread badge. Each test sets up the other side through the app's API or logs in as it with
 * switchTo. Screens are read with search, which submits a query, and rows, which flattens each row
 * into its texts; friendIds reads the server's friend list for whoever is logged in.
 */
package cn.brirorel.sweet.friend;

import static cn.brirorel.sweet.friend.FriendTestSupport.befriend;
import static cn.brirorel.sweet.friend.FriendTestSupport.newUser;
import static cn.brirorel.sweet.friend.FriendTestSupport.openClickGuard;
import static cn.brirorel.sweet.friend.FriendTestSupport.shownDialog;
import static cn.brirorel.sweet.friend.FriendTestSupport.switchTo;
import static cn.brirorel.sweet.friend.FriendTestSupport.texts;
import static cn.brirorel.sweet.friend.FriendTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetTestSupport;
import cn.brirorel.sweet.activity.MainActivity;
import cn.brirorel.sweet.activity.friend.NewFriendActivity;
import cn.brirorel.sweet.activity.friend.SearchFriendActivity;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.model.FriendInfo;
import cn.brirorel.sweet.view.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest {
    @Before
    public void setUp() throws Exception {
        SweetTestSupport.server();
        openClickGuard();
    }

    @After
    public void tearDown() {
        RunningUser.stop();
    }

    @Test
    public void searchedUserGetsTheRequestWithItsMessage() throws Exception {
        newUser("13512000001", "Bella");
        // The last user made stays logged in and sends the request.
        newUser("13512000002", "Adam");
        SearchFriendActivity search = search("Bella");
        RecyclerView results = search.findViewById(R.id.recycler_view);
        waitFor(Collections.singletonList(Arrays.asList("Bella", "添加")), () -> rows(results), 10);

        results.getChildAt(0).findViewById(R.id.add_view).performClick();
        AlertDialog verify = shownDialog();
        ((EditText) verify.getContentView()).setText("Hi Bella, Adam here");
        verify.findViewById(R.id.positiveButton).performClick();
        waitFor("好友请求已发送", ShadowToast::getTextOfLatestToast, 10);

        // Logs in as the receiver, whose new-friend list should hold the request with its message
        // and the agree label.
        switchTo("13512000001");
        NewFriendActivity requests = Robolectric.buildActivity(NewFriendActivity.class).setup().get();
        RecyclerView rows = requests.findViewById(R.id.recycler_view);
        waitFor(Collections.singletonList(Arrays.asList("Adam", "", "Hi Bella, Adam here", "同意")), () -> rows(rows), 10);
    }

    @Test
    public void acceptedRequestMakesEachTheOthersFriend() throws Exception {
        int clara = newUser("13512000011", "Clara");
        int dan = newUser("13512000012", "Dan");
        // Sent by the logged-in second user to the first through the upload helper, skipping the
        // screens.
        AppComponent.getInstance().uploadHelper().addFriend(clara, "Dan wants in", "").toBlocking().first();

        switchTo("13512000011");
        NewFriendActivity requests = Robolectric.buildActivity(NewFriendActivity.class).setup().get();
        RecyclerView rows = requests.findViewById(R.id.recycler_view);
        waitFor(Collections.singletonList(Arrays.asList("Dan", "", "Dan wants in", "同意")), () -> rows(rows), 10);
        // The agree label sits in register_state_view; tapping it accepts the request.
        rows.getChildAt(0).findViewById(R.id.register_state_view).performClick();
        // Once accepted, the row drops the message, shows the added label and disables its button.
        waitFor(Collections.singletonList(Arrays.asList("Dan", "", "", "已添加")), () -> rows(rows), 10);
        assertFalse(rows.getChildAt(0).findViewById(R.id.register_state_view).isEnabled());
        // The server now lists the requester as the accepter's only friend.
        assertEquals(Collections.singletonList(dan), friendIds());

        // Dan hears of it by push: Clara shows among his new friends as added.
        switchTo("13512000012");
        RecyclerView dans = Robolectric.buildActivity(NewFriendActivity.class).setup().get().findViewById(R.id.recycler_view);
        waitFor(Collections.singletonList(Arrays.asList("Clara", "", "", "已添加")), () -> rows(dans), 10);
        assertEquals(Collections.singletonList(clara), friendIds());
    }

    @Test
    public void searchMarksFriendsAndBlockedUsersAndTellsOfNoMatch() throws Exception {
        int ulfhild = newUser("13512000081", "Ulfhild");
        int ulfric = newUser("13512000082", "Ulfric");
        int vera = newUser("13512000083", "Vera");
        // Run as the last user made, who blocks the first user before befriending the second.
        AppComponent.getInstance().downloadHelper().addBlack(ulfhild).toBlocking().first();
        befriend("13512000082", ulfric, "13512000083", vera);
        switchTo("13512000083");

        SearchFriendActivity search = search("Ulf");
        RecyclerView results = search.findViewById(R.id.recycler_view);
        // The query matches both names that start with it: the blocked user still shows add, the
        // friend shows added.
        waitFor(Arrays.asList(Arrays.asList("Ulfhild", "添加"), Arrays.asList("Ulfric", "已添加")), () -> rows(results), 10);
        assertFalse(results.getChildAt(1).findViewById(R.id.add_view).isEnabled());
        results.getChildAt(0).findViewById(R.id.add_view).performClick();
        // Tapping add on a blocked user gives a toast and no verify dialog.
        assertEquals("请先将对方移出黑名单", ShadowToast.getTextOfLatestToast());
        // A null latest dialog means no dialog was shown at any point in this test.
        assertEquals(null, ShadowDialog.getLatestDialog());

        EditText query = (EditText) ((ViewGroup) search.findViewById(R.id.search_view)).getChildAt(0);
        query.setText("Nobody by this name");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With no match the empty view shows, and the list then has no rows.
        waitFor(View.VISIBLE, () -> search.findViewById(R.id.empty_view).getVisibility(), 10);
        assertEquals(0, results.getChildCount());
    }

    @Test
    public void requestRowOpensTheRequestersSpaceWithTheAddButton() throws Exception {
        int gwen = newUser("13512000141", "Gwendolyn");
        newUser("13512000142", "Hank");
        // Sent with an empty message.
        AppComponent.getInstance().uploadHelper().addFriend(gwen, "", "").toBlocking().first();

        switchTo("13512000141");
        NewFriendActivity requests = Robolectric.buildActivity(NewFriendActivity.class).setup().get();
        RecyclerView rows = requests.findViewById(R.id.recycler_view);
        // With no message, the row shows a text built from the requester's name.
        waitFor(Collections.singletonList(Arrays.asList("Hank", "", "Hank 请求添加你为好友", "同意")), () -> rows(rows), 10);
        // Tapping the row itself, not its button, opens the requester's space.
        rows.getChildAt(0).performClick();
        Activity space = SweetTestSupport.startNext(requests);
        // The add button shows there, since the two are not friends yet.
        waitFor(View.VISIBLE, () -> space.findViewById(R.id.add_friend_view).getVisibility(), 10);
    }

    @Test
    public void addingSomeoneWhoAskedFirstMakesFriendsAtOnce() throws Exception {
        int wes = newUser("13512000091", "Wesley");
        int xia = newUser("13512000092", "Xiaolin");
        // The second user asks the first, who then adds the second from search.
        AppComponent.getInstance().uploadHelper().addFriend(wes, "", "").toBlocking().first();

        switchTo("13512000091");
        SearchFriendActivity search = search("Xiaolin");
        RecyclerView results = search.findViewById(R.id.recycler_view);
        waitFor(Collections.singletonList(Arrays.asList("Xiaolin", "添加")), () -> rows(results), 10);
        results.getChildAt(0).findViewById(R.id.add_view).performClick();
        // Confirming makes them friends at once, with no step on the other side.
        shownDialog().findViewById(R.id.positiveButton).performClick();

        waitFor(Collections.singletonList(Arrays.asList("Xiaolin", "已添加")), () -> rows(results), 10);
        // The friendship is recorded in the local friends table and on the server.
        assertTrue(UserManager.getRunningComponent().getDaoComponent().friendsDao().isFriend(xia));
        assertEquals(Collections.singletonList(xia), friendIds());
    }

    @Test
    public void requestsOnceSeenNoLongerCountAsUnread() throws Exception {
        int yara = newUser("13512000101", "Yara");
        newUser("13512000102", "Zane");
        AppComponent.getInstance().uploadHelper().addFriend(yara, "", "").toBlocking().first();

        switchTo("13512000101");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView unread = main.findViewById(R.id.msgCountView);
        // Null while the badge is hidden, so this waits until it shows a count of 1.
        waitFor("1", () -> unread.getVisibility() == View.VISIBLE ? unread.getText().toString() : null, 10);

        // Creating the activity is enough; once the requests have been opened the badge hides.
        Robolectric.buildActivity(NewFriendActivity.class).setup();
        waitFor(View.GONE, unread::getVisibility, 10);
    }

    /** Opens the friend search and submits the query as the keyboard's search key does. */
    static SearchFriendActivity search(String text) {
        SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class).setup().get();
        // The search view's first child is the edit text.
        EditText query = (EditText) ((ViewGroup) search.findViewById(R.id.search_view)).getChildAt(0);
        query.setText(text);
        // The search action runs the same handler the keyboard's search key would.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    /** The texts of each row shown in the list. */
    static List<List<String>> rows(RecyclerView list) {
        List<List<String>> rows = new ArrayList<>();
        // getChildCount counts only laid-out rows, so rows off screen are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /** The running user's friends as the server holds them. */
    static List<Integer> friendIds() {
        List<Integer> ids = new ArrayList<>();
        // Blocks on the first response; ids keep the server's order.
        for (FriendInfo friend : AppComponent.getInstance().uploadHelper().listFriends().toBlocking().first().getData()) {
            ids.add(friend.getUserId());
        }
        return ids;
    }
}
