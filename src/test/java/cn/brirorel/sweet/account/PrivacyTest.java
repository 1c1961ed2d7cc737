/*
 * Sets message and story privacy through the settings and privacy screens and checks the values
 * the server then holds: msg_privacy, topic_privacy, and bit 4 of a friend's relate_state for
 * friends picked under custom story privacy. options and checked read the option list, where a
 * row's position is the choice: row 1 stores 1, row 2 on the story screen opens the friend picker
 * and stores 2, and row 0 stores 0. Each screen is also built anew as a fresh activity to check
 * that the stored choice is read back.
 */
package cn.brirorel.sweet.account;

import static cn.brirorel.sweet.SweetTestSupport.loginAs;
import static cn.brirorel.sweet.SweetTestSupport.startNext;
import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static cn.brirorel.sweet.account.ProfileTestUsers.awaitShown;
import static cn.brirorel.sweet.account.ProfileTestUsers.clickDialogItem;
import static cn.brirorel.sweet.account.ProfileTestUsers.serverProfile;
import static cn.brirorel.sweet.account.ProfileTestUsers.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetTestSupport;
import cn.brirorel.sweet.activity.account.CustomPrivacyActivity;
import cn.brirorel.sweet.activity.account.MessagePrivacyActivity;
import cn.brirorel.sweet.activity.account.SettingActivity;
import cn.brirorel.sweet.activity.account.StoryPrivacyActivity;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.model.AccountInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Who may message me, who sees my stories, and the friends chosen for custom story privacy. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {
    @Before
    public void setUp() throws Exception {
        SweetTestSupport.server();
    }

    @After
    public void tearDown() {
        RunningUser.stop();
    }

    /**
     * getChildAt counts the rows currently laid out, which match list positions while the list
     * sits unscrolled at its top.
     */
    private static ListView options(Activity screen) {
        return screen.findViewById(R.id.list_view);
    }

    /** Whether the row shows its check mark (an unchecked row holds an empty bitmap). */
    private static boolean checked(Activity screen, int position) {
        Drawable mark = ((ImageView) options(screen).getChildAt(position).findViewById(R.id.identify_view)).getDrawable();
        // A missing drawable and one with zero width both count as unchecked.
        return mark != null && mark.getIntrinsicWidth() > 0;
    }

    @Test
    public void messagePrivacyChosenFromTheSettingsReachesTheServer() throws Exception {
        AccountInfo account = loginAs("13944000001", ProfileTestUsers.PASSWORD);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // The privacy row opens a dialog of choices, and the item is found by its shown title.
        tap(settings.findViewById(R.id.pricy_view));
        clickDialogItem(settings.getString(R.string.title_send_msg));
        Activity privacy = startNext(settings);
        assertTrue(privacy instanceof MessagePrivacyActivity);
        // A new account starts with row 0 checked.
        assertTrue(checked(privacy, 0));
        tap(options(privacy).getChildAt(1));
        // Waits for msg_privacy on the server to read 1, the value for row 1.
        waitUntil(() -> ((Number) serverProfile(account.getUserId()).get("msg_privacy")).intValue() == 1, 10);

        // awaitShown moves the main looper's clock along, which the list needs before it rebinds
        // its rows with the new check mark.
        awaitShown(() -> checked(privacy, 1) && !checked(privacy, 0), 10);
        // A fresh screen must show row 1 checked from the stored choice.
        Activity again = Robolectric.buildActivity(MessagePrivacyActivity.class).setup().get();
        assertTrue(checked(again, 1));
    }

    @Test
    public void storyPrivacyChosenFromTheSettingsReachesTheServer() throws Exception {
        AccountInfo account = loginAs("13944000002", ProfileTestUsers.PASSWORD);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        tap(settings.findViewById(R.id.pricy_view));
        clickDialogItem(settings.getString(R.string.title_story));
        Activity privacy = startNext(settings);
        assertTrue(privacy instanceof StoryPrivacyActivity);
        tap(options(privacy).getChildAt(1));
        waitUntil(() -> ((Number) serverProfile(account.getUserId()).get("topic_privacy")).intValue() == 1, 10);

        // The story choice leaves message privacy at 0.
        assertEquals(0, ((Number) serverProfile(account.getUserId()).get("msg_privacy")).intValue());
        Activity again = Robolectric.buildActivity(StoryPrivacyActivity.class).setup().get();
        assertTrue(checked(again, 1));
    }

    @Test
    public void friendsChosenForCustomStoryPrivacyAreSentAndCustomIsStored() throws Exception {
        // ids[0] is the logged-in user and ids[1] the friend.
        int[] ids = ProfileTestUsers.loginWithFriend("13944000003", "13944000013");
        // An intimacy grade of 60 makes the friend a close friend, listed under its own header.
        UserManager.getRunningComponent().getDaoComponent().userInfoDao().getDatabase()
                .execSQL("update user_info set grade = ? where user_id = ?", new Object[] {60, ids[1]});
        StoryPrivacyActivity story = Robolectric.buildActivity(StoryPrivacyActivity.class).setup().get();

        // Row 2 is custom, which opens the friend picker instead of saving at once.
        tap(options(story).getChildAt(2));
        Activity custom = startNext(story);
        assertTrue(custom instanceof CustomPrivacyActivity);
        // The picker fills its rows after it opens, so this waits until a checkbox exists.
        awaitShown(() -> custom.findViewById(R.id.checkBox) != null, 10);
        assertEquals("密友", ((TextView) custom.findViewById(R.id.head_view)).getText().toString());
        // The checkbox has no click listener of its own; clickableParent walks up to the nearest
        // view that handles the tap.
        tap(ProfileTestUsers.clickableParent(custom.findViewById(R.id.checkBox)));
        tap(custom.findViewById(R.id.btn_next));
        waitUntil(custom::isFinishing, 10);

        // Custom is stored as 2, and the chosen friend's relate_state gets bit 4 set, e.g. a state
        // of 5 gives 5 & 4 = 4.
        assertEquals(2, ((Number) serverProfile(ids[0]).get("topic_privacy")).intValue());
        assertEquals(4, ((Number) serverProfile(ids[1]).get("relate_state")).intValue() & 4);
    }

    @Test
    public void leavingCustomStoryPrivacyClearsTheChosenFriends() throws Exception {
        int[] ids = ProfileTestUsers.loginWithFriend("13944000004", "13944000014");
        StoryPrivacyActivity story = Robolectric.buildActivity(StoryPrivacyActivity.class).setup().get();
        tap(options(story).getChildAt(2));
        Activity custom = startNext(story);
        awaitShown(() -> custom.findViewById(R.id.checkBox) != null, 10);
        tap(ProfileTestUsers.clickableParent(custom.findViewById(R.id.checkBox)));
        tap(custom.findViewById(R.id.btn_next));
        waitUntil(custom::isFinishing, 10);

        StoryPrivacyActivity again = Robolectric.buildActivity(StoryPrivacyActivity.class).setup().get();
        // Choosing row 0 leaves custom privacy: topic_privacy must return to 0 and the friend's
        // bit 4 must be cleared, each awaited on its own.
        tap(options(again).getChildAt(0));
        waitUntil(() -> ((Number) serverProfile(ids[0]).get("topic_privacy")).intValue() == 0, 10);

        waitUntil(() -> (((Number) serverProfile(ids[1]).get("relate_state")).intValue() & 4) == 0, 10);
    }
}
