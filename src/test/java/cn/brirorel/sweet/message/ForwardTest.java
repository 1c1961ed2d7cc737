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
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.im.IMMessageRaw;
import cn.brirorel.sweet.model.AccountInfo;
import cn.brirorel.sweet.util.FriendUtils;
import cn.brirorel.sweet.view.adapter.FriendSelectorAdapter;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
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
        AccountInfo bob = SweetTestSupport.registerAndActivate("13714000092", "secret2");
        AccountInfo carol = SweetTestSupport.registerAndActivate("13714000093", "secret3");
        AccountInfo dave = SweetTestSupport.registerAndActivate("13714000094", "secret4");
        AccountInfo alice = SweetTestSupport.registerAndActivate("13714000091", "secret1");
        Chats.makeFriends(alice.getUserId(), bob.getUserId());
        Chats.makeFriends(alice.getUserId(), carol.getUserId());
        Chats.makeFriends(alice.getUserId(), dave.getUserId());
        Chats.logIn("13714000091", "secret1");
        FriendUtils.getFriendList().toBlocking().first();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent share = new Intent(RuntimeEnvironment.getApplication(), SendActivity.class).setData(Uri.fromFile(picture));
        SendActivity send = Robolectric.buildActivity(SendActivity.class, share).setup().get();
        StickyListHeadersListView friends = send.findViewById(R.id.listView);
        waitUntil(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 3, 10);
        View next = send.findViewById(R.id.btn_next);
        assertTrue(!next.isEnabled());

        pick(send, friends, bob.getUserId());
        pick(send, friends, carol.getUserId());
        assertTrue(next.isEnabled());
        next.performClick();

        waitUntil(send::isFinishing, 10);
        waitUntil(() -> UserManager.getRunningComponent().getSettings().imMessageRawDao().loadAll().size() == 2
                && UserManager.getRunningComponent().getSettings().messageTempDao().loadAll().isEmpty(), 20);
        List<Integer> peers = new ArrayList<>();
        for (IMMessageRaw raw : UserManager.getRunningComponent().getSettings().imMessageRawDao().loadAll()) {
            peers.add(raw.getUserId());
            assertEquals(20, raw.toMessage().getElem().asImage().getWidth());
        }
        assertTrue(peers.contains(bob.getUserId()) && peers.contains(carol.getUserId()));
        assertEquals(1, pictures(bob));
        assertEquals(1, pictures(carol));
        assertEquals(0, pictures(dave));
    }

    /** Taps the friend's row in the picker list. */
    private static void pick(SendActivity send, StickyListHeadersListView friends, int userId) {
        Chats.layOut(send.getWindow().getDecorView());
        ListView rows = friends.getWrappedList();
        FriendSelectorAdapter adapter = (FriendSelectorAdapter) friends.getAdapter();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View child = rows.getChildAt(i);
            int position = rows.getPositionForView(child);
            if (position >= 0 && position < adapter.getCount() && adapter.getFriend(position).getUserId() == userId) {
                (child instanceof WrapperView ? ((WrapperView) child).getItem() : child).performClick();
                return;
            }
        }
        throw new AssertionError("no row for " + userId);
    }

    /** The picture messages the server holds for a user, not yet fetched. */
    @SuppressWarnings("unchecked")
    private static int pictures(AccountInfo user) throws Exception {
        int count = 0;
        synchronized (Chats.serverLock()) {
            for (JsonObject push : ((Map<String, JsonObject>) Chats.serverUser(user.getUserId(), "pushes")).values()) {
                if ("recvsms".equals(push.get("cmd").getAsString())
                        && push.get("data").getAsJsonArray().get(0).getAsJsonObject().get("sms").getAsJsonObject()
                        .get("mt").getAsInt() == 1) {
                    count++;
                }
            }
        }
        return count;
    }
}
