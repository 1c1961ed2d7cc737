/*
 * Drives the black list end to end against the test server under Robolectric. One user blocks
 * another from the menu on the other's space, opens the list, and takes users off it either from a
 * list row or from the space menu. Each test first creates a named user and logs out, then logs in
 * as a second user who does the blocking, so the name shown on screens is the one set here. Every
 * outcome is checked twice: on screen through toasts and views, and on the server through
 * serverBlackList.
 */
package cn.brirorel.sweet.account;

import static cn.brirorel.sweet.SweetTestSupport.loginAs;
import static cn.brirorel.sweet.SweetTestSupport.startNext;
import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static cn.brirorel.sweet.account.ProfileTestUsers.awaitShown;
import static cn.brirorel.sweet.account.ProfileTestUsers.confirmDialog;
import static cn.brirorel.sweet.account.ProfileTestUsers.findByText;
import static cn.brirorel.sweet.account.SpaceTest.chooseFromMenu;
import static cn.brirorel.sweet.account.SpaceTest.openSpace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetTestSupport;
import cn.brirorel.sweet.activity.account.BlackListActivity;
import cn.brirorel.sweet.activity.account.SpaceActivity;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.model.AccountInfo;
import cn.brirorel.sweet.model.BlackUserInfo;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The black list: blocking from a user's space, the list screen, and taking users off it. */
@RunWith(RobolectricTestRunner.class)
public class BlackListTest {
    /**
     * Touches the test server before each test, ahead of any login.
     */
    @Before
    public void setUp() throws Exception {
        SweetTestSupport.server();
    }

    /**
     * Stops the running user after each test, so the next test does not start under the user this
     * one logged in.
     */
    @After
    public void tearDown() {
        RunningUser.stop();
    }

    /**
     * Reads the logged-in user's black list straight from the server, blocking on the first
     * response, so assertions see what the server stored rather than what a screen shows.
     */
    private static List<BlackUserInfo> serverBlackList() {
        return AppComponent.getInstance().downloadHelper().getBlackList().toBlocking().first().getData();
    }

    /** A user with a nickname, who is then logged out again. */
    private static AccountInfo namedUser(String phone, String name) throws Exception {
        AccountInfo account = loginAs(phone, ProfileTestUsers.PASSWORD);
        ProfileTestUsers.setName(name);
        // Stopping here leaves the caller free to log in as the second user; the returned account
        // carries the id the tests block.
        RunningUser.stop();
        return account;
    }

    @Test
    public void userBlockedFromTheirSpaceIsOnTheServerAndInTheBlackList() throws Exception {
        AccountInfo gus = namedUser("13977000011", "Gus");
        ProfileTestUsers.loginNew("13977000001");
        SpaceActivity space = openSpace(gus.getUserId());
        // Waits for the space to show both the name and the intimateAndOnline view before the menu
        // is opened.
        waitUntil(() -> "Gus".equals(SpaceTest.text(space, R.id.name))
                && space.findViewById(R.id.intimateAndOnline).getVisibility() == View.VISIBLE, 10);

        chooseFromMenu(space, R.string.space_black);
        confirmDialog();
        waitUntil(() -> ShadowToast.getLatestToast() != null, 10);

        assertEquals(space.getString(R.string.msg_black_ok), ShadowToast.getTextOfLatestToast());
        // The blocking user has blocked no one else in this test, so Gus is expected as the first
        // entry.
        assertEquals(gus.getUserId(), serverBlackList().get(0).getUserId());
        // A fresh list screen loads from the server, so finding Gus there shows the block reached
        // the list as well.
        BlackListActivity list = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        awaitShown(() -> findByText(list.findViewById(R.id.black_list_view), "Gus") != null, 10);
    }

    @Test
    public void blackListRowOpensTheSpaceAndALongPressTakesTheUserOff() throws Exception {
        AccountInfo hal = namedUser("13977000012", "Hal");
        ProfileTestUsers.loginNew("13977000002");
        // Blocks Hal through the API instead of the space menu, so this test covers only the list
        // screen.
        AppComponent.getInstance().downloadHelper().addBlack(hal.getUserId()).toBlocking().first();
        BlackListActivity list = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        View rows = list.findViewById(R.id.black_list_view);
        awaitShown(() -> findByText(rows, "Hal") != null, 10);
        // Taps and long presses go to the clickable row that holds the name, not to the text view
        // itself.
        View row = ProfileTestUsers.clickableParent(findByText(rows, "Hal"));

        ProfileTestUsers.tap(row);
        Activity space = startNext(list);
        assertTrue(space instanceof SpaceActivity);
        // The row hands the blocked user's id to the space screen in the KEY_USER_ID extra; 0 is
        // what a missing extra would give.
        assertEquals(hal.getUserId(), space.getIntent().getIntExtra("KEY_USER_ID", 0));
        row.performLongClick();
        confirmDialog();
        // After the long press and the confirm, the list has no rows left and empty_view shows in
        // their place.
        awaitShown(() -> list.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE, 10);

        assertTrue(serverBlackList().isEmpty());
    }

    @Test
    public void blockedUsersSpaceMenuOffersTakingThemOff() throws Exception {
        AccountInfo ida = namedUser("13977000013", "Ida");
        ProfileTestUsers.loginNew("13977000003");
        AppComponent.getInstance().downloadHelper().addBlack(ida.getUserId()).toBlocking().first();
        // Logs out and back in after the API block, so the space is opened under a login made
        // after the block existed.
        RunningUser.stop();
        ProfileTestUsers.relogin("13977000003");
        SpaceActivity space = openSpace(ida.getUserId());
        waitUntil(() -> space.findViewById(R.id.intimateAndOnline).getVisibility() == View.VISIBLE, 10);

        // For a blocked user the space menu offers msg_cancel_black, and choosing it takes Ida off
        // with no confirm dialog, unlike blocking.
        chooseFromMenu(space, R.string.msg_cancel_black);
        waitUntil(() -> ShadowToast.getLatestToast() != null, 10);

        assertEquals(space.getString(R.string.msg_cancel_black_ok), ShadowToast.getTextOfLatestToast());
        assertTrue(serverBlackList().isEmpty());
    }
}
