/*
 * Shares content from the send screen with two of a user's three friends, then checks what the
 * server queued for each friend and what was removed locally. aliceWithThreeFriends builds four
 * accounts under one phone prefix, befriends them on the server, logs alice in and syncs her
 * friend list. sendToTheFirstTwo opens SendActivity with the test's intent, ticks two friends,
 * sends, and waits until both messages are stored and none are pending. messages counts the pushes
 * the server holds for a friend by message type. One test shares a PNG file; the other shares a
 * 3D-picture post built from a video and a cover.
 */
package cn.brirorel.sweet.message;

import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetTestSupport;
import cn.brirorel.sweet.activity.message.SendActivity;
import cn.brirorel.sweet.core.BlogManager;
import cn.brirorel.sweet.core.CacheDirs;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.im.IMMessageRaw;
import cn.brirorel.sweet.model.AccountInfo;
import cn.brirorel.sweet.util.FriendUtils;
import cn.brirorel.sweet.view.adapter.FriendSelectorAdapter;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;

@RunWith(RobolectricTestRunner.class)
public class ForwardTest {
    @After
    public void tearDown() {
        RunningUser.stop();
    }

    @Test
    public void sharedPictureIsSentToEachFriendPicked() throws Exception {
        // Phone numbers are the prefix plus a digit. For "1371400009", alice gets 13714000091 and
        // the friends get 13714000092 to 13714000094.
        AccountInfo[] friends = aliceWithThreeFriends("1371400009");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 20 by 10 PNG; the loop below checks that every stored message records its width of
            // 20.
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        sendToTheFirstTwo(new Intent(RuntimeEnvironment.getApplication(), SendActivity.class)
                .setData(Uri.fromFile(picture)), friends);

        for (IMMessageRaw raw : UserManager.getRunningComponent().getSettings().imMessageRawDao().loadAll()) {
            assertEquals(20, raw.toMessage().getElem().asImage().getWidth());
        }
        // Each picked friend has exactly one queued push of type 1, and the unpicked third friend
        // has none.
        assertEquals(1, messages(friends[0], 1));
        assertEquals(1, messages(friends[1], 1));
        assertEquals(0, messages(friends[2], 1));
        // the upload copy both messages shared is deleted once both have it
        waitUntil(() -> CacheDirs.getUploadsDir().list().length == 0, 10);
    }

    @Test
    public void picture3DFromTheCameraIsSentToEachFriendPicked() throws Exception {
        AccountInfo[] friends = aliceWithThreeFriends("1371400016");
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File video = new File(dir, "capture.mp4");
        Files.write(video.toPath(), new byte[20000]);
        File cover = new File(dir, "cover.jpg");
        Files.write(cover.toPath(), new byte[3000]);
        // buildPost is asynchronous; toBlocking().first() blocks until the first post it emits.
        BlogManager.PostBean post = BlogManager.buildPost("for two", video, cover, null, 0).toBlocking().first();
        // With these two extras the send button starts out enabled, which the check in
        // sendToTheFirstTwo relies on, unlike the plain picture share.
        sendToTheFirstTwo(new Intent(RuntimeEnvironment.getApplication(), SendActivity.class)
                .putExtra("KEY_CAPTURE_3D_PICTURE", true).putExtra("KEY_POST_BEAN", post), friends);

        assertEquals(1, messages(friends[0], 2));
        assertEquals(1, messages(friends[1], 2));
        // The test waits until the post's big video, small video and thumbnail files have all been
        // removed after the send.
        waitUntil(() -> !post.bigVideo.exists() && !post.smallVideo.exists() && !post.thumbnail.exists(), 10);
    }

    /** Registers bob, carol and dave, and alice, who has all three as friends and is logged in. */
    private static AccountInfo[] aliceWithThreeFriends(String phones) throws Exception {
        AccountInfo[] friends = new AccountInfo[3];
        for (int i = 0; i < 3; i++) {
            friends[i] = SweetTestSupport.registerAndActivate(phones + (i + 2), "secret");
        }
        AccountInfo alice = SweetTestSupport.registerAndActivate(phones + 1, "secret");
        for (AccountInfo friend : friends) {
            Chats.makeFriends(alice.getUserId(), friend.getUserId());
        }
        // Logs in only after the server friendships exist. The blocking friend-list fetch then
        // gives the picker all three friends to show.
        Chats.logIn(phones + 1, "secret");
        FriendUtils.getFriendList().toBlocking().first();
        return friends;
    }

    /** Picks the first two friends in the send screen the intent opens, sends, and waits until both messages are sent. */
    private static void sendToTheFirstTwo(Intent intent, AccountInfo[] friends) throws Exception {
        SendActivity send = Robolectric.buildActivity(SendActivity.class, intent).setup().get();
        StickyListHeadersListView list = send.findViewById(R.id.listView);
        // Waits for at least three rows, one per friend. Extra rows are allowed.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3, 10);
        View next = send.findViewById(R.id.btn_next);
        // only a 3D picture's own blog comes picked
        assertEquals(intent.hasExtra("KEY_POST_BEAN"), next.isEnabled());

        pick(send, list, friends[0].getUserId());
        pick(send, list, friends[1].getUserId());
        assertTrue(next.isEnabled());
        next.performClick();

        // The send screen finishes itself after the send. Stored messages can arrive later, hence
        // the longer limit of 20 below.
        waitUntil(send::isFinishing, 10);
        // Done means two stored messages and an empty messageTempDao table.
        waitUntil(() -> UserManager.getRunningComponent().getSettings().imMessageRawDao().loadAll().size() == 2
                && UserManager.getRunningComponent().getSettings().messageTempDao().loadAll().isEmpty(), 20);
        List<Integer> peers = new ArrayList<>();
        for (IMMessageRaw raw : UserManager.getRunningComponent().getSettings().imMessageRawDao().loadAll()) {
            peers.add(raw.getUserId());
        }
        // Order is not checked, only that both picked friends appear among the stored peers.
        assertTrue(peers.contains(friends[0].getUserId()) && peers.contains(friends[1].getUserId()));
    }

    /** Taps the friend's row in the picker list. */
    private static void pick(SendActivity send, StickyListHeadersListView friends, int userId) {
        // Lays out the whole window so that the wrapped ListView has child rows to scan.
        Chats.layOut(send.getWindow().getDecorView());
        ListView rows = friends.getWrappedList();
        FriendSelectorAdapter adapter = (FriendSelectorAdapter) friends.getAdapter();
        // Only rows that currently exist as children are searched. A friend whose row is not among
        // them ends in the AssertionError below.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View child = rows.getChildAt(i);
            // getPositionForView returns -1 for a view it cannot place. The range check skips such
            // rows and any position the adapter does not have.
            int position = rows.getPositionForView(child);
            if (position >= 0 && position < adapter.getCount() && adapter.getFriend(position).getUserId() == userId) {
                (child instanceof WrapperView ? ((WrapperView) child).getItem() : child).performClick();
                return;
            }
        }
        throw new AssertionError("no row for " + userId);
    }

    /** The messages of the given type the server holds for a user, not yet fetched. */
    @SuppressWarnings("unchecked")
    private static int messages(AccountInfo user, int type) throws Exception {
        int count = 0;
        // Holds the lock from Chats.serverLock while reading the pushes map, so the map is not
        // read while the server side changes it.
        synchronized (Chats.serverLock()) {
            for (JsonObject push : ((Map<String, JsonObject>) Chats.serverUser(user.getUserId(), "pushes")).values()) {
                // Only recvsms pushes count. The type is read from the sms of the first data
                // element only, so a push carrying several messages counts once.
                if ("recvsms".equals(push.get("cmd").getAsString())
                        && push.get("data").getAsJsonArray().get(0).getAsJsonObject().get("sms").getAsJsonObject()
                        .get("mt").getAsInt() == type) {
                    count++;
                }
            }
        }
        return count;
    }
}
