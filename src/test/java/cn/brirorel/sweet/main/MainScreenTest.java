/*
 * Drives MainActivity under Robolectric against a live server: ThePhone logs this phone in, and
 * newUser creates other accounts on OtherDevice sockets so their messages, friend requests and
 * online presence reach the screen. Results that arrive over the network are polled with waitUntil
 * and its time limit, never asserted right after the triggering step. Screens the app opens are
 * read from the shadow application's queue of started intents, one per nextStarted call. Each test
 * starts from ThePhone.reset and ends by closing every device it created and stopping RunningUser,
 * so no socket or running user carries over into the next test.
 */
package cn.brirorel.sweet.main;

import static cn.brirorel.sweet.main.ThePhone.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brirorel.sweet.AppConstants;
import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.SweetTestSupport;
import cn.brirorel.sweet.activity.MainActivity;
import cn.brirorel.sweet.activity.account.AvatarPreviewActivity;
import cn.brirorel.sweet.activity.account.CharmActivity;
import cn.brirorel.sweet.activity.account.MyPurseActivity;
import cn.brirorel.sweet.activity.account.RechargeActivity;
import cn.brirorel.sweet.activity.account.SettingActivity;
import cn.brirorel.sweet.activity.account.SignInActivity;
import cn.brirorel.sweet.activity.account.SpaceActivity;
import cn.brirorel.sweet.activity.blog.MagicPhotosActivity;
import cn.brirorel.sweet.activity.friend.FriendActivity;
import cn.brirorel.sweet.activity.media.Camera3DActivity;
import cn.brirorel.sweet.activity.message.SendActivity;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.model.AccountInfo;
import cn.brirorel.sweet.view.fragment.OnlineFragment;
import cn.brirorel.sweet.view.fragment.PersonalSpaceFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The main screen: its four tab buttons, the pages posted to it, the unread badge, the camera, and two of its tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The other users of the current test, kept so that tearDown can close each of their sockets.
     */
    private final List<OtherDevice> devices = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ThePhone.reset();
    }

    @After
    public void tearDown() {
        // Devices are closed before RunningUser.stop, so the other users go away first and this
        // phone's user is stopped last.
        for (OtherDevice device : devices) {
            device.close();
        }
        RunningUser.stop();
    }

    /**
     * Creates the user through OtherDevice.newUser and records its device for tearDown, so callers
     * need not close it themselves.
     */
    private OtherDevice newUser(String phone, String name, int sex) throws Exception {
        OtherDevice device = OtherDevice.newUser(phone, name, sex);
        devices.add(device);
        return device;
    }

    /**
     * Searches the fragments the activity's fragment manager holds for one of the given type and
     * returns that fragment's view. It throws an AssertionError when no such fragment is attached,
     * so a missing page fails the test with its type named.
     */
    private static View page(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    /**
     * Each call takes the next intent from the shadow application's queue, so consecutive calls
     * return consecutive started screens, and null once the queue is empty.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks a view and lets the click debouncer of the binders settle. */
    private static void click(View view) {
        // The main looper is idled after the click so that work the click posted runs before the
        // caller asserts.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads only the rows currently laid out as children of the RecyclerView, so a user scrolled
     * out of view is not listed. Children without a name view are skipped.
     */
    private static List<String> onlineNames(View onlinePage) {
        RecyclerView list = onlinePage.findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void theTabButtonsAndPostedPagesSwitchThePages() throws Exception {
        // Phone login comes before the activity is built, so the main screen opens for a user who
        // is already logged in.
        ThePhone.login("13930000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        int[] buttons = {R.id.home, R.id.online, R.id.chat, R.id.personal};

        // Pages are visited in the order 1, 2, 3, 0, so every click moves from another page,
        // including the final return to page 0.
        for (int page : new int[]{1, 2, 3, 0}) {
            click(main.findViewById(buttons[page]));
            assertEquals(page, pager.getCurrentItem());
            // Exactly one button may be activated: the one whose index equals the current pager
            // item.
            for (int other = 0; other < buttons.length; other++) {
                assertEquals(other == page, main.findViewById(buttons[other]).isActivated());
            }
        }

        // What SendActivity posts after sending: the page to show.
        SweetApplication.getAppComponent().getEventBus().post(MainActivity.Page.CHAT);
        // The bus delivers the page asynchronously, so the test polls for it. CHAT must select
        // item 2, the same index as the chat button in the buttons array.
        waitUntil(() -> pager.getCurrentItem() == 2, 5);
        assertTrue(main.findViewById(R.id.chat).isActivated());
    }

    @Test
    public void theCameraButtonOpensThe3DCameraWithSendAsTheNextScreen() throws Exception {
        ThePhone.login("13930000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The click is expected to start the camera directly, so the next started intent must be
        // the camera's.
        click(main.findViewById(R.id.camera));

        Intent camera = nextStarted();
        assertEquals(Camera3DActivity.class.getName(), camera.getComponent().getClassName());
        // The screen to open after the camera travels inside the camera's intent as a parcelable
        // extra.
        Intent next = camera.getParcelableExtra("KEY_NEXT_INTENT");
        assertEquals(SendActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theBadgeCountsUnreadMessagesAndFriendRequests() throws Exception {
        OtherDevice bob = newUser("13930000003", "Bob", 1);
        OtherDevice carl = newUser("13930000004", "Carl", 1);
        AccountInfo account = ThePhone.login("13930000005");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = main.findViewById(R.id.msgCountView);
        // With nothing unread, the badge is hidden rather than showing a zero.
        assertEquals(View.GONE, badge.getVisibility());

        // One text from Bob must make the badge read 1, and the badge must then be visible.
        bob.sendText(account.getUserId(), "hello");
        waitUntil(() -> "1".equals(badge.getText().toString()), 10);
        assertEquals(View.VISIBLE, badge.getVisibility());

        // A friend request from a second user raises the badge from 1 to 2, so the badge adds
        // friend requests to unread messages.
        carl.call("friend.add", "friend_id", account.getUserId(), "remark", "", "add_reason", "hi");
        waitUntil(() -> "2".equals(badge.getText().toString()), 10);
    }

    @Test
    public void theOnlineTabListsWhoIsOnlineFiltersBySexAndOpensTheirSpace() throws Exception {
        OtherDevice dora = newUser("13930000006", "Dora", 0);
        newUser("13930000007", "Emil", 1);
        ThePhone.login("13930000008");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switching to the online tab is what makes the online page's view available to the lookup
        // below.
        click(main.findViewById(R.id.online));
        View online = page(main, OnlineFragment.class);
        // The list fills from the server, so the test waits until both new users appear on it.
        waitUntil(() -> onlineNames(online).containsAll(Arrays.asList("Dora", "Emil")), 10);
        // Tapping the tab it is on reloads the list.
        newUser("13930000013", "Hana", 0);
        // Hana registered after the first load, so she can appear only if clicking the current tab
        // again fetched the list anew.
        click(main.findViewById(R.id.online));
        waitUntil(() -> onlineNames(online).contains("Hana"), 10);

        // chooseSex leaves the choice pending. Pressing the same right action a second time
        // applies it.
        PopupWindow filter = chooseSex(online, R.id.btn_sex_woman);
        click(online.findViewById(R.id.actionable_bar_right_action));
        // Emil was created with sex 1, so a women-only filter must remove him from the list, while
        // Dora, with sex 0, stays.
        waitUntil(() -> !onlineNames(online).contains("Emil"), 10);

        // Applying the filter closes the popup and appends the chosen sex to the page title.
        assertFalse(filter.isShowing());
        assertEquals(title(main, R.string.woman), titleOf(online));
        click(row(online, "Dora"));
        Intent space = nextStarted();
        assertEquals(SpaceActivity.class.getName(), space.getComponent().getClassName());
        // The space screen receives the tapped user's id. A missing extra reads as 0 and fails the
        // comparison.
        assertEquals(dora.userId(), space.getIntExtra("KEY_USER_ID", 0));
    }

    @Test
    public void aCancelledFilterChangesNothingAndAnAppliedOneIsKeptForTheNextVisit() throws Exception {
        newUser("13930000010", "Fay", 0);
        newUser("13930000011", "Gus", 1);
        ThePhone.login("13930000012");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This time the online page is looked up without clicking its tab first.
        View online = page(main, OnlineFragment.class);
        waitUntil(() -> onlineNames(online).containsAll(Arrays.asList("Fay", "Gus")), 10);

        PopupWindow filter = chooseSex(online, R.id.btn_sex_woman);
        // The left action cancels the filter. The popup closes and the title keeps its plain form,
        // with no sex appended.
        click(online.findViewById(R.id.actionable_bar_left_action));
        assertFalse(filter.isShowing());
        assertEquals(main.getString(R.string.tab_title_online), titleOf(online));
        // Choosing man and applying it must drop Fay, who was created with sex 0.
        chooseSex(online, R.id.btn_sex_man);
        click(online.findViewById(R.id.actionable_bar_right_action));
        waitUntil(() -> !onlineNames(online).contains("Fay"), 10);

        // A second MainActivity is built from scratch, so its list and title can only show the man
        // filter if the applied choice outlived the first activity.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        View nextOnline = page(next, OnlineFragment.class);
        waitUntil(() -> onlineNames(nextOnline).contains("Gus"), 10);
        assertFalse(onlineNames(nextOnline).contains("Fay"));
        assertEquals(title(main, R.string.man), titleOf(nextOnline));
    }

    @Test
    public void theNearbyListOfAnotherUserShowsThisOneWithItsDistance() throws Exception {
        // The account is only registered here, not logged in, so the stored location can be
        // written before login reads it.
        AccountInfo account = SweetTestSupport.registerAndActivate("13930000014", ThePhone.PASSWORD);
        // The fix LocationUtil stored when it last located the phone.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.formatPrefsName(account.getUserId()),
                Context.MODE_PRIVATE).edit().putFloat("loc_latitude", 39.9f).putFloat("loc_longitude", 116.4f)
                .putString("loc_city", "Beijing").commit();
        // Logs in with the id and token of the account just registered, rather than registering a
        // new one by phone number.
        ThePhone.login(account.getUserId(), account.getLoginTokenId());
        OtherDevice ivy = newUser("13930000015", "Ivy", 0);

        // What Ivy's online tab asks with the nearby filter, from 0.05 degrees further north.
        JsonObject[] found = new JsonObject[1];
        // The one-element array carries the match out of the lambda. The list is queried again
        // until this phone's user is on it, because the server may not list the user at once.
        waitUntil(() -> {
            for (JsonElement user : call(ivy, "online_list", "sex", -1, "type", 2, "lat", 39.95, "lon", 116.4, "page", 1)
                    .getAsJsonArray("data")) {
                if (user.getAsJsonObject().get("user_id").getAsInt() == account.getUserId()) {
                    found[0] = user.getAsJsonObject();
                }
            }
            return found[0] != null;
        }, 10);
        // The stored fix and Ivy's position differ only by 0.05 degrees of latitude. At about
        // 111.2 km per degree that gives the expected 5.56, checked to within 0.01.
        assertEquals(5.56, found[0].get("dist").getAsDouble(), 0.01);
        assertEquals("Beijing", found[0].get("city").getAsString());
    }

    /**
     * Rethrows any failure of the device call as an unchecked AssertionError, which lets the
     * waitUntil condition above call it without a throws clause.
     */
    private static JsonObject call(OtherDevice device, String cmd, Object... keyValues) {
        try {
            return device.call(cmd, keyValues);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the filter from the title bar and picks a sex, not yet applied. */
    private static PopupWindow chooseSex(View online, int sexButton) {
        // The first press of the right action opens the filter, and the shadow application hands
        // back the most recent popup window.
        click(online.findViewById(R.id.actionable_bar_right_action));
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(filter.isShowing());
        click(filter.getContentView().findViewById(sexButton));
        return filter;
    }

    /**
     * Builds the expected filtered title: the online tab's title followed by the given sex string
     * in parentheses.
     */
    private static String title(MainActivity main, int sex) {
        return main.getString(R.string.tab_title_online) + "(" + main.getString(sex) + ")";
    }

    private static String titleOf(View page) {
        return ((TextView) page.findViewById(R.id.action_title)).getText().toString();
    }

    /**
     * Returns the laid-out row whose name view's text matches exactly. It throws an AssertionError
     * when no such row exists, for instance one scrolled out of view.
     */
    private static View row(View onlinePage, String name) {
        RecyclerView list = onlinePage.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nameView = list.getChildAt(i).findViewById(R.id.name);
            if (nameView != null && name.contentEquals(nameView.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void thePersonalSpaceShowsTheUserAndItsRowsOpenTheirScreens() throws Exception {
        // The personal tab is clicked before the lookup, so the personal space page is in place.
        AccountInfo account = ThePhone.login("13930000009");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.personal));
        View space = page(main, PersonalSpaceFragment.class);
        TextView accountView = space.findViewById(R.id.account_view);
        // The account view shows the numeric user id of the logged-in account.
        assertEquals(String.valueOf(account.getUserId()), accountView.getText().toString());

        // rows and screens are parallel arrays: clicking rows[i] must start screens[i]. Both the
        // settings row and the bar's left action lead to SettingActivity.
        int[] rows = {R.id.friend, R.id.basic_content_view, R.id.charm, R.id.magicPhoto, R.id.task, R.id.recharge,
                R.id.myPurse, R.id.setting_view, R.id.actionable_bar_left_action, R.id.avatar_view};
        Class<?>[] screens = {FriendActivity.class, SpaceActivity.class, CharmActivity.class, MagicPhotosActivity.class,
                SignInActivity.class, RechargeActivity.class, MyPurseActivity.class, SettingActivity.class,
                SettingActivity.class, AvatarPreviewActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(space.findViewById(rows[i]));
            Intent started = nextStarted();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // The user id is checked only on screens whose intent carries one. Any screen that
            // passes it must pass this user's id.
            if (started.hasExtra("KEY_USER_ID")) {
                assertEquals(account.getUserId(), started.getIntExtra("KEY_USER_ID", 0));
            }
        }
    }
}
