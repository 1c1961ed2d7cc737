/*
 * Drives the main screen's conversation list through pinning, deleting and opening a chat. Two
 * received messages are written straight into the logged-in user's local message table, so the
 * list starts with two conversations. Each later step long-presses a row, picks a menu item, and
 * then waits for the list or the store to change before checking the server, the store or the
 * started activity. The running user is stopped after every test so that the next test logs in
 * from scratch.
 */
package cn.brirorel.sweet.message;

import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetTestSupport;
import cn.brirorel.sweet.activity.MainActivity;
import cn.brirorel.sweet.activity.message.MessageActivity;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.model.AccountInfo;
import cn.brirorel.sweet.view.adapter.ChatAdapter;

import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {
    @After
    public void tearDown() {
        RunningUser.stop();
    }

    @Test
    public void conversationIsStuckOnTopDeletedAndOpened() throws Exception {
        // Bob and carol are only registered. Alice logs in last, so her store and her list are the
        // ones the test reads.
        AccountInfo bob = SweetTestSupport.registerAndActivate("13714000082", "secret2");
        AccountInfo carol = SweetTestSupport.registerAndActivate("13714000083", "secret3");
        AccountInfo alice = SweetTestSupport.loginAs("13714000081", "secret1");
        // Carol's message has the later timestamp (…2000 against bob's …1000), which is why the
        // assertion below expects her conversation at position 0.
        UserManager.getRunningComponent().getSettings().imMessageRawDao().insertOrReplaceInTx(Arrays.asList(
                Chats.received(bob.getUserId(), 811, 1500000001000L, "old from bob"),
                Chats.received(carol.getUserId(), 812, 1500000002000L, "new from carol")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.chat).performClick();
        RecyclerView list = main.findViewById(R.id.message_list);
        // The list fills asynchronously, so the test waits, with a limit of 10, until both
        // conversations are shown.
        waitUntil(() -> list.getAdapter().getItemCount() == 2, 10);
        assertEquals(carol.getUserId(), peerAt(list, 0));

        // Position 1 is bob's row at this point, because carol's newer message put her first.
        longPress(list, 1);
        Chats.click(null, main.getString(R.string.action_top));
        // Pinning lifts bob above carol even though his message is older.
        waitUntil(() -> peerAt(list, 0) == bob.getUserId(), 10);
        // The pin also reaches the server: alice's relateStates entry for bob becomes 1.
        assertEquals(Integer.valueOf(1), relateStates(alice).get(bob.getUserId()));

        // After the pin, position 1 holds carol's row, so this long press targets carol and the
        // delete removes her conversation.
        longPress(list, 1);
        Chats.click(null, main.getString(R.string.delete));
        waitUntil(() -> list.getAdapter().getItemCount() == 1, 10);
        // Deleting the conversation also removes carol's message from the local store, leaving
        // only bob's one row.
        assertEquals(1, UserManager.getRunningComponent().getSettings().imMessageRawDao().loadAll().size());

        // Lays the list out again after the removal so that position 0 has a view holder to click.
        Chats.layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent must carry bob's id under KEY_PEER. A missing extra would read as the
        // default 0 and fail the check.
        assertEquals(bob.getUserId(), chat.getLongExtra("KEY_PEER", 0));
    }

    private static int peerAt(RecyclerView list, int position) {
        // Reads the peer from the adapter's item, not from a row view, so it works before the list
        // has been laid out.
        return ((ChatAdapter) list.getAdapter()).getItem(position).getUserId();
    }

    private static void longPress(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so layout
        // has to come first.
        Chats.layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, Integer> relateStates(AccountInfo user) throws Exception {
        // Reads alice's relateStates from the server's record of her. The cast assumes the map is
        // keyed by peer id.
        return (Map<Integer, Integer>) Chats.serverUser(user.getUserId(), "relateStates");
    }
}
