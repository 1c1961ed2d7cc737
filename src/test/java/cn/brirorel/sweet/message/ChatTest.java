/*
 * Robolectric tests of the chat screen: a sent text reaching the peer with a notification, a
 * history of sixty messages paged by a pull, drafts kept across reopening, a send the server
 * refuses, and the sending spinner. Each chat test logs in through SweetTestSupport, opens the
 * chat with Chats.open, then waits on the screen's views or on the user's DAOs. The helpers below
 * read the screen the way a user would see it: they lay views out at 720 by 1280 with Chats.layOut
 * before reading rows, and pullDown also draws frames so the pull animation runs. tearDown stops
 * the running user.
 */
package cn.brirorel.sweet.message;

import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetTestSupport;
import cn.brirorel.sweet.activity.MainActivity;
import cn.brirorel.sweet.activity.message.MessageActivity;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.im.IMMessageRaw;
import cn.brirorel.sweet.core.im.TextElem;
import cn.brirorel.sweet.drawable.SpinningDrawable;
import cn.brirorel.sweet.model.AccountInfo;
import cn.brirorel.sweet.model.FriendNotificationSnapshot;
import cn.brirorel.sweet.model.MessageDraft;
import cn.brirorel.sweet.service.NotificationService;
import cn.brirorel.sweet.util.ResourceUtils;
import cn.brirorel.sweet.view.im.MessageAdapter;
import cn.brirorel.sweet.widget.MessagePicker;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @After
    public void tearDown() {
        RunningUser.stop();
    }

    @Test
    public void textSentInAChatReachesThePeerWithANotification() throws Exception {
        AccountInfo bob = SweetTestSupport.registerAndActivate("13714000002", "secret2");
        SweetTestSupport.loginAs("13714000001", "secret1");
        ActivityController<MessageActivity> controller = Chats.open(bob.getUserId(), "Bob");
        MessageActivity chat = controller.get();

        Chats.send(chat, "hello bob");

        // The text must show in the list and leave the pending table (the send was confirmed), and
        // be stored exactly once.
        waitUntil(() -> texts(Chats.list(chat)).contains("hello bob"), 10);
        waitUntil(() -> UserManager.getRunningComponent().getSettings().messageTempDao().loadAll().isEmpty(), 10);
        assertEquals(1, UserManager.getRunningComponent().getSettings().imMessageRawDao().loadAll().size());
        controller.pause().stop().destroy();
        RunningUser.stop();

        // Bob logs in on the same device after Alice's user is stopped.
        Chats.logIn("13714000002", "secret2");
        waitUntil(() -> UserManager.getRunningComponent().getSettings().imMessageRawDao().loadAll().size() == 1, 10);
        // Bob's pushes must all be confirmed with push.confirm before the notification service is
        // looked for.
        waitUntil(() -> {
            try {
                return Chats.pendingPushes(bob.getUserId()) == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 10);
        // Robolectric only records started services, so the queue is skipped until the
        // NotificationService intent, and that service is started by hand.
        Intent notify = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (notify != null && !NotificationService.class.getName().equals(notify.getComponent().getClassName())) {
            notify = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(NotificationService.class, notify).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // The notification's text extra carries the message body.
        assertTrue(shadowOf(notifications).getAllNotifications().get(0).extras.getCharSequence("android.text")
                .toString().contains("hello bob"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.chat).performClick();
        View conversations = main.findViewById(R.id.message_list);
        // The conversation list shows the last message, and one visible text reads 1, matching the
        // single message received.
        waitUntil(() -> texts(conversations).contains("hello bob"), 10);
        assertTrue(texts(conversations).contains("1"));
    }

    @Test
    public void chatShowsTheNewestFiftyMessagesPagesOlderOnesOnPullAndKeepsItsDraft() throws Exception {
        AccountInfo bob = SweetTestSupport.registerAndActivate("13714000012", "secret2");
        SweetTestSupport.loginAs("13714000011", "secret1");
        List<IMMessageRaw> history = new ArrayList<>();
        // Ids 900 to 959 with times one second apart give the order m0 to m59.
        for (int i = 0; i < 60; i++) {
            history.add(Chats.received(bob.getUserId(), 900 + i, 1500000000000L + i * 1000L, "m" + i));
        }
        UserManager.getRunningComponent().getSettings().imMessageRawDao().insertOrReplaceInTx(history);
        // A draft stored under Bob's id, which the chat must restore on opening.
        UserManager.getRunningComponent().getSettings().messageDraftDao()
                .insertOrReplace(new MessageDraft(bob.getUserId(), "half typed", 1500000100000L));

        ActivityController<MessageActivity> controller = Chats.open(bob.getUserId(), "Bob");
        MessageActivity chat = controller.get();
        waitUntil(() -> "half typed".equals(((MessagePicker) chat.findViewById(R.id.messagePicker)).getText()), 10);
        RecyclerView list = Chats.list(chat);
        waitUntil(() -> list.getAdapter().getItemCount() > 0, 10);
        // Only the newest fifty of sixty load first: 60 - 50 = 10, so the list runs from m10 to
        // m59.
        assertEquals(50, messages(list).size());
        assertEquals("m10", messages(list).get(0));
        assertEquals("m59", messages(list).get(49));

        // The list is scrolled to its top and laid out so the pull starts at the first row; the
        // pull then loads the older ten, giving 60 with m0 first.
        list.scrollToPosition(0);
        Chats.layOut(chat.getWindow().getDecorView());
        pullDown(chat.findViewById(R.id.swipeLoadLayout));
        waitUntil(() -> messages(list).size() == 60, 10);
        assertEquals("m0", messages(list).get(0));

        // Text left in the input when the chat is destroyed is saved as the draft, looked up by
        // the peer id as a long key.
        Chats.type(chat, "new draft");
        controller.pause().stop().destroy();
        waitUntil(() -> {
            MessageDraft draft = UserManager.getRunningComponent().getSettings().messageDraftDao().load((long) bob.getUserId());
            return draft != null && "new draft".equals(draft.getText());
        }, 10);
        MessageActivity again = Chats.open(bob.getUserId(), "Bob").get();
        waitUntil(() -> "new draft".equals(((MessagePicker) again.findViewById(R.id.messagePicker)).getText()), 10);
    }

    @Test
    public void messageTheServerRefusesShowsItsFailedState() throws Exception {
        SweetTestSupport.loginAs("13714000121", "secret1");
        // No account with id 99999 is registered in this test, so the server refuses the message.
        MessageActivity chat = Chats.open(99999, "Gone").get();

        Chats.send(chat, "anyone there?");

        waitUntil(() -> {
            List<FriendNotificationSnapshot> pending = UserManager.getRunningComponent().getSettings().messageTempDao().loadAll();
            // The refused message stays in the pending table with state -1 and is never stored as
            // a received or sent raw message.
            return pending.size() == 1 && pending.get(0).getState() == -1;
        }, 10);
        waitUntil(() -> failedIcons(Chats.list(chat)) == 1, 10);
        assertTrue(UserManager.getRunningComponent().getSettings().imMessageRawDao().loadAll().isEmpty());
    }

    /** The spinner of a message being sent: once stopped, it stays still when shown again. */
    @Test
    public void aStoppedSendingSpinnerStaysStillWhenShownAgain() {
        SpinningDrawable spinner = ResourceUtils.createSpinner();
        // The callback records every tick the spinner schedules and drops every tick it
        // unschedules, so a non-empty list means the spinner would still animate.
        List<Runnable> ticks = new ArrayList<>();
        spinner.setCallback(new Drawable.Callback() {
            @Override
            public void invalidateDrawable(Drawable who) {
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {
                ticks.add(what);
            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {
                ticks.remove(what);
            }
        });
        spinner.start();
        spinner.stop();

        // Hiding and showing again must not restart a stopped spinner.
        spinner.setVisible(false, false);
        spinner.setVisible(true, false);

        assertTrue(ticks.isEmpty());
    }

    /** The bubbles showing the failed-send icon. */
    static int failedIcons(RecyclerView list) {
        // Rows exist as child views only after layout, and only rows that fit in the 1280-pixel
        // height are counted.
        Chats.layOut(list);
        int count = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView state = list.getChildAt(i).findViewById(R.id.state);
            if (state != null && state.getVisibility() == View.VISIBLE
                    && shadowOf(state.getDrawable()).getCreatedFromResId() == R.drawable.ic_warning) {
                count++;
            }
        }
        return count;
    }

    /** The texts of the message rows, oldest first. */
    static List<String> messages(RecyclerView list) {
        MessageAdapter adapter = (MessageAdapter) list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (MessageAdapter.MessageItem item : adapter.getItems()) {
            // Items with a negative view type are not messages, and only text elements are
            // collected.
            if (item.viewType >= 0 && item.message.getElem() instanceof TextElem) {
                texts.add(((TextElem) item.message.getElem()).getText());
            }
        }
        return texts;
    }

    /** A finger pulling the list down from its top and letting go. */
    static void pullDown(View layout) throws Exception {
        long now = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // The finger goes down at y 100, moves in 60-pixel steps from 120 to 900 (14 moves, each
        // timed y milliseconds after the down), and lifts at 900 after 1000 ms.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100, 0));
        for (int y = 120; y <= 900; y += 60) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, 900, 0));
        // A second of drawn frames lets the pull's spinner animate and end, so the load it
        // triggers can finish.
        Chats.drawFrames(layout.getRootView(), 1000);
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // The view is laid out first so list rows exist to be read.
        Chats.layOut(view);
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Only the view's own visibility is checked, so a visible text inside a hidden parent is
        // still collected; order is depth first.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
