/*
 * Opens the add-friend hub from FriendActivity's bar action. It checks that the hub's QR code
 * carries the logged-in user's id and that the search and scan rows start their own screens.
 * startNext starts whichever screen the previous one requested. The camera permission is granted
 * only just before the scan row is tapped.
 */
package cn.brirorel.sweet.friend;

import static cn.brirorel.sweet.SweetTestSupport.startNext;
import static cn.brirorel.sweet.friend.FriendTestSupport.newUser;
import static cn.brirorel.sweet.friend.FriendTestSupport.openClickGuard;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetTestSupport;
import cn.brirorel.sweet.activity.friend.AddFriendActivity;
import cn.brirorel.sweet.activity.friend.FriendActivity;
import cn.brirorel.sweet.activity.friend.SearchFriendActivity;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.model.NewFriendInfo;
import cn.brirorel.sweet.qrcode.CaptureActivity;
import cn.brirorel.sweet.qrcode.QrCodeContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddFriendHubTest {
    @Before
    public void setUp() throws Exception {
        SweetTestSupport.server();
        openClickGuard();
        // The scanner's beep: a short sound, ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    @After
    public void tearDown() {
        RunningUser.stop();
    }

    @Test
    public void hubShowsMyCodeAndItsRowsOpenTheirScreens() throws Exception {
        // newUser returns the new account's id, which the QR code must carry.
        int uid = newUser("13512000071", "Uma");
        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class).setup().get();
        friends.findViewById(R.id.actionable_bar_right_action).performClick();
        AddFriendActivity hub = (AddFriendActivity) startNext(friends);

        // The QR view is scanned as an image and its text decoded with QrCodeContent; the friend
        // id must be the user's own.
        NewFriendInfo me = QrCodeContent.decode(QrCodeTest.scan(hub.findViewById(R.id.qr_code)).getText());
        assertEquals(uid, me.getFriendId());

        hub.findViewById(R.id.search_view).performClick();
        // The search row must start SearchFriendActivity.
        assertEquals(SearchFriendActivity.class, startNext(hub).getClass());

        // The camera permission is granted just before the scan row, so tapping it opens
        // CaptureActivity.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        hub.findViewById(R.id.qr_friend).performClick();
        assertEquals(CaptureActivity.class, startNext(hub).getClass());
    }
}
