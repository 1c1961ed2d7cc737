/*
 * Drives the friend list for a user whose friends were made through the app's friend API. Rows sit
 * under their initial letter, with the 小助手 entry last under X. The tests also cover the letter
 * bar's tip and three actions reached from a friend's space: setting a remark name, deleting and
 * blocking. openSpaceMenuItem carries each action from a list row through the space's more menu,
 * after which each test waits for the list it started with to change.
 */
package cn.brirorel.sweet.friend;

import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static cn.brirorel.sweet.friend.FriendTestSupport.befriend;
import static cn.brirorel.sweet.friend.FriendTestSupport.newUser;
import static cn.brirorel.sweet.friend.FriendTestSupport.openClickGuard;
import static cn.brirorel.sweet.friend.FriendTestSupport.shownDialog;
import static cn.brirorel.sweet.friend.FriendTestSupport.texts;
import static cn.brirorel.sweet.friend.FriendTestSupport.viewWithText;
import static cn.brirorel.sweet.friend.FriendTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetTestSupport;
import cn.brirorel.sweet.activity.friend.FriendActivity;
import cn.brirorel.sweet.activity.friend.SetRemarkNameActivity;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.model.FriendInfo;
import cn.brirorel.sweet.view.AlertDialog;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FriendListTest {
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
    public void friendListShowsEachFriendUnderItsLetter() throws Exception {
        int zoe = newUser("13512000021", "Zoe");
        int bob = newUser("13512000022", "Bob");
        int eve = newUser("13512000023", "Eve");
        // befriend leaves the second user of a pair logged in, so after both calls the list
        // belongs to the third user, with two friends.
        befriend("13512000021", zoe, "13512000023", eve);
        befriend("13512000022", bob, "13512000023", eve);

        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class).setup().get();
        View list = friends.findViewById(R.id.stick_list_view);
        // Each friend's name comes before its letter, in letter order, with the 小助手 entry after
        // them under X.
        waitFor(Arrays.asList("Bob", "B", "Zoe", "Z", "小助手", "X"), () -> texts(list), 10);

        // The letter bar: a finger on "Z" shows the tip, lifting it hides the tip again.
        View bar = friends.findViewById(R.id.quickNavigation);
        TextView tip = friends.findViewById(R.id.key_view);
        // The middle of the 26th of 27 equal bands of the bar, where Z is expected: for a
        // 270-pixel bar, 270 × 25.5 / 27 = 255, halfway through the band from 250 to 260.
        float z = bar.getHeight() * 25.5f / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, z, 0));
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("Z", tip.getText().toString());
        // Same point, now lifting the finger.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, z, 0));
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void remarkNameSetFromTheFriendsSpaceIsKeptAndShown() throws Exception {
        int ken = newUser("13512000031", "Ken");
        int amy = newUser("13512000032", "Amy");
        // Leaves the second user logged in, so the list shows the first, whose remark the second
        // will set.
        befriend("13512000031", ken, "13512000032", amy);

        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class).setup().get();
        View list = friends.findViewById(R.id.stick_list_view);
        waitFor(Arrays.asList("Ken", "K", "小助手", "X"), () -> texts(list), 10);
        Activity space = openSpaceMenuItem(list, "Ken", "设置备注名");
        // startNext returns the activity the menu entry launched from the space, the remark
        // editor.
        SetRemarkNameActivity remark = (SetRemarkNameActivity) SweetTestSupport.startNext(space);
        ((EditText) remark.findViewById(R.id.remark_view)).setText("Kenny");
        remark.findViewById(R.id.actionable_bar_right_action).performClick();
        // Waits for the editor to finish so the checks below run after the save.
        waitUntil(remark::isFinishing, 10);

        // The local friends table is keyed by the friend's user id as a long.
        assertEquals("Kenny", UserManager.getRunningComponent().getDaoComponent().friendsDao().load((long) ken).getRemark());
        // The running user has one friend, so the server list's first entry is the edited one.
        FriendInfo onServer = AppComponent.getInstance().uploadHelper().listFriends().toBlocking().first().getData().get(0);
        assertEquals("Kenny", onServer.getRemark());
        // The remark now shows in place of the name, still under K.
        waitFor(Arrays.asList("Kenny", "K", "小助手", "X"), () -> texts(list), 10);
    }

    @Test
    public void deletedFriendLeavesTheListAndTheServer() throws Exception {
        int lea = newUser("13512000041", "Lea");
        int max = newUser("13512000042", "Max");
        befriend("13512000041", lea, "13512000042", max);
        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class).setup().get();
        View list = friends.findViewById(R.id.stick_list_view);
        waitFor(Arrays.asList("Lea", "L", "小助手", "X"), () -> texts(list), 10);

        Activity space = openSpaceMenuItem(list, "Lea", "删除好友");
        AlertDialog confirm = shownDialog();
        confirm.findViewById(R.id.positiveButton).performClick();
        // The space showing its add button again means the two are no longer friends.
        waitUntil(() -> space.findViewById(R.id.add_friend_view).getVisibility() == View.VISIBLE, 10);

        waitFor(Arrays.asList("小助手", "X"), () -> texts(list), 10);
        // The server's friend list for the running user is empty afterwards.
        assertEquals(Collections.emptyList(), AppComponent.getInstance().uploadHelper().listFriends().toBlocking().first().getData());
    }

    @Test
    public void blockedFriendLeavesTheList() throws Exception {
        int ned = newUser("13512000131", "Ned");
        int ola = newUser("13512000132", "Ola");
        befriend("13512000131", ned, "13512000132", ola);
        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class).setup().get();
        View list = friends.findViewById(R.id.stick_list_view);
        waitFor(Arrays.asList("Ned", "N", "小助手", "X"), () -> texts(list), 10);

        // Blocking also asks for confirmation; only the list is checked afterwards.
        openSpaceMenuItem(list, "Ned", "加入黑名单");
        shownDialog().findViewById(R.id.positiveButton).performClick();

        waitFor(Arrays.asList("小助手", "X"), () -> texts(list), 10);
    }

    /** Opens the friend's space from the friend's row, and taps the given entry of its "more" menu. */
    private static Activity openSpaceMenuItem(View list, String name, String label) throws Exception {
        // The name text has no click listener of its own, so this climbs to the nearest ancestor
        // that has one, the row.
        View row = viewWithText(list, name);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The list's context is the friend list activity, which the row tap asked to start the
        // space.
        Activity space = SweetTestSupport.startNext((Activity) list.getContext());
        View more = space.findViewById(R.id.actionable_bar_right_action);
        // Repeats the tap until a popup window exists, since a tap before the space is ready opens
        // nothing.
        waitUntil(() -> {
            more.performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        }, 10);
        // The latest popup is the more menu; its entries sit in a RecyclerView, each label in
        // data_view.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView items = menu.findViewById(R.id.recycler_view);
        // Only rows laid out in the RecyclerView are searched.
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView item = items.getChildAt(i).findViewById(R.id.data_view);
            if (label.equals(item.getText().toString())) {
                item.performClick();
                return space;
            }
        }
        // Fails with the menu's texts when no entry carries the label.
        throw new AssertionError("no " + label + " in " + texts(menu));
    }
}
