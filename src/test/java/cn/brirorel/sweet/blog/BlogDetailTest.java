/*
 * Robolectric tests of the blog detail screen against the test server: opening a post from the
 * feed, likes and dislikes, a locked post paid for with gold, a post deleted meanwhile, deletion
 * by its owner, reporting, and comments sent through chat. Most tests publish as one user, stop,
 * and log in as another, so the screen is seen by a visitor. A post is opened either by tapping it
 * in the main feed or through open with author and article id extras. Each check first polls the
 * UI with waitUntil, then confirms against the server through BlogScreens.detail or direct session
 * calls.
 */
package cn.brirorel.sweet.blog;

import static cn.brirorel.sweet.SweetTestSupport.loginAs;
import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.MainActivity;
import cn.brirorel.sweet.activity.blog.BlogDetailActivity;
import cn.brirorel.sweet.activity.message.MessageActivity;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.database.dao.BlogInfoDao;
import cn.brirorel.sweet.model.AccountInfo;
import cn.brirorel.sweet.model.BlogInfo;
import cn.brirorel.sweet.widget.MessagePicker;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlogDetailTest {
    @Before
    public void setUp() throws Exception {
        // Prepares the blog screens' environment before each test.
        BlogScreens.ready();
    }

    @After
    public void tearDown() {
        RunningUser.stop();
    }

    @Test
    public void aVisitorOpensAPostFromTheFeedAndLikesAndDislikesIt() throws Exception {
        loginAs("13913000301", "secret1");
        // publish returns the post's id, later used to read its state on the server.
        String id = BlogScreens.publish("a quiet harbour");
        RunningUser.stop();
        loginAs("13913000302", "secret2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        // The feed gets a longer limit, 15, than detail waits, since it has to load the new post.
        waitUntil(() -> BlogScreens.shows(feed, "a quiet harbour"), 15);

        BlogScreens.tap(feed, "a quiet harbour");
        BlogDetailActivity detail = (BlogDetailActivity) BlogScreens.next(main);
        TextView likes = detail.findViewById(R.id.dig_count_view);
        TextView dislikes = detail.findViewById(R.id.tread_count_view);
        // Waits until the server's details are on screen, so the taps below act on the loaded post
        // rather than on placeholders.
        waitUntil(() -> loaded(detail), 10);

        detail.findViewById(R.id.dig_view).performClick();
        waitUntil(() -> "1".contentEquals(likes.getText()), 10);
        detail.findViewById(R.id.tread_view).performClick();
        waitUntil(() -> "1".contentEquals(dislikes.getText()), 10);
        // The server now holds both the like and the dislike flags, and counts this single visit
        // as one read.
        BlogInfo held = BlogScreens.detail(id);
        assertEquals(1, held.getDigStatus());
        assertEquals(1, held.getTreadStatus());
        assertEquals(1, held.getReadCount());

        // Tapping like again withdraws it: the count drops back to 0 on screen and on the server.
        detail.findViewById(R.id.dig_view).performClick();
        waitUntil(() -> "0".contentEquals(likes.getText()), 10);
        assertEquals(0, BlogScreens.detail(id).getDigCount());
    }

    @Test
    public void aLockedPostIsUnlockedOnlyWithEnoughGoldWhichGoesToTheAuthor() throws Exception {
        AccountInfo author = loginAs("13913000311", "secret1");
        // topic_privacy 1 is set on the author before publishing, so the post is locked for
        // visitors.
        AppComponent.getInstance().downloadHelper()
                .updateUserMap(Collections.singletonMap("topic_privacy", 1)).toBlocking().first();
        String id = BlogScreens.publish("behind the lock");
        RunningUser.stop();
        loginAs("13913000312", "secret2");
        BlogDetailActivity detail = open(author.getUserId(), id);
        View lock = detail.findViewById(R.id.lock);
        View picture = detail.findViewById(R.id.picture3DView);
        waitUntil(() -> lock.getVisibility() == View.VISIBLE, 10);
        assertEquals(View.GONE, picture.getVisibility());

        // A first unlock with a fresh account is confirmed and refused: the failure toast shows
        // and the lock stays.
        detail.findViewById(R.id.btn_unlock).performClick();
        BlogScreens.answerDialog("behind the lock", detail.getString(android.R.string.ok));
        String failed = detail.getString(R.string.blog_unlock_msg_failed);
        waitUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()), 10);
        assertEquals(View.VISIBLE, lock.getVisibility());

        // Takes the first gift so the visitor has gold; the balance is read only after that, so it
        // includes the gift.
        AppComponent.getInstance().downloadHelper().getFirstGift().toBlocking().first();
        int before = BlogScreens.gold();
        detail.findViewById(R.id.btn_unlock).performClick();
        BlogScreens.answerDialog("behind the lock", detail.getString(android.R.string.ok));
        // The expected toast formats a price of 10.
        String paid = detail.getString(R.string.pay_msg_consumed, 10);
        waitUntil(() -> paid.equals(ShadowToast.getTextOfLatestToast()) && lock.getVisibility() == View.GONE, 10);
        assertEquals(View.VISIBLE, picture.getVisibility());
        // The visitor pays exactly 10: a balance of 50 after the gift would leave 40.
        assertEquals(before - 10, BlogScreens.gold());
        assertFalse(BlogScreens.detail(id).isLocked());
        RunningUser.stop();
        BlogScreens.logBackIn(author);
        // The author took no gift in this test, so a balance equal to the price shows the payment
        // went to them.
        assertEquals(10, BlogScreens.gold());
    }

    @Test
    public void aPostDeletedMeanwhileSaysSoClosesAndLeavesTheCache() throws Exception {
        loginAs("13913000351", "secret1");
        String id = BlogScreens.publish("gone by noon");
        // Opens the post as its owner, using the current user id, so it lands in the running
        // user's cache.
        BlogDetailActivity first = open(UserManager.getInstance().getCurrentUid(), id);
        waitUntil(() -> loaded(first), 10);
        BlogInfoDao cache = UserManager.getRunningComponent().getDaoSession().getBlogInfoDao();
        assertNotNull(cache.load(id));
        // Deletes the post on the server while the local cache still holds it.
        AppComponent.getInstance().sessionManager().deleteMine(id).toBlocking().first();

        BlogDetailActivity again = open(UserManager.getInstance().getCurrentUid(), id);
        // On reopening, the server reports the deletion: the screen shows the deleted message, and
        // after OK it finishes and drops the cached row.
        BlogScreens.answerDialog(again.getString(R.string.blog_error_deleted), again.getString(R.string.ok));

        assertTrue(again.isFinishing());
        assertNull(cache.load(id));
    }

    @Test
    public void anOwnerDeletesAPostAndItLeavesTheFeed() throws Exception {
        loginAs("13913000321", "secret1");
        BlogScreens.publish("not my best");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        waitUntil(() -> BlogScreens.shows(feed, "not my best"), 15);
        BlogScreens.tap(feed, "not my best");
        BlogDetailActivity detail = (BlogDetailActivity) BlogScreens.next(main);
        waitUntil(() -> loaded(detail), 10);

        // Owner path: more menu, then delete, then confirm the delete dialog.
        detail.findViewById(R.id.more_view).performClick();
        BlogScreens.tap(BlogScreens.popup(), detail.getString(R.string.delete));
        BlogScreens.answerDialog(detail.getString(R.string.msg_delete_blog), detail.getString(R.string.ok));

        waitUntil(detail::isFinishing, 10);
        // The post must leave the main screen's feed as well as the owner's list on the server.
        waitUntil(() -> !BlogScreens.shows(feed, "not my best"), 10);
        int me = UserManager.getInstance().getCurrentUid();
        assertTrue(AppComponent.getInstance().sessionManager().getMineList(me, 1).toBlocking().first()
                .getData().getBlogs().isEmpty());
    }

    @Test
    public void aVisitorReportsAPost() throws Exception {
        AccountInfo author = loginAs("13913000331", "secret1");
        String id = BlogScreens.publish("loud neighbours");
        RunningUser.stop();
        loginAs("13913000332", "secret2");
        BlogDetailActivity detail = open(author.getUserId(), id);
        waitUntil(() -> loaded(detail), 10);

        detail.findViewById(R.id.more_view).performClick();
        BlogScreens.tap(BlogScreens.popup(), detail.getString(R.string.action_report));
        // Picks the rumor reason in the report dialog, passing its label both to find the dialog
        // and as the entry to tap.
        BlogScreens.answerDialog(detail.getString(R.string.report_item_rumor), detail.getString(R.string.report_item_rumor));

        // The reported notice is searched for in the screen's own view tree, not in a toast.
        waitUntil(() -> BlogScreens.shows(detail.getWindow().getDecorView(),
                detail.getString(R.string.report_msg_reported)), 10);
    }

    @Test
    public void commentsAreListedAndAChatMessageToTheAuthorAddsOne() throws Exception {
        AccountInfo author = loginAs("13913000341", "secret1");
        String id = BlogScreens.publish("morning fog");
        // The author adds a comment before logging out, so the visitor's list starts with one
        // entry.
        AppComponent.getInstance().sessionManager().submitComment(id, author.getUserId(), "nice shot")
                .toBlocking().first();
        RunningUser.stop();
        loginAs("13913000342", "secret2");
        BlogDetailActivity detail = open(author.getUserId(), id);
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        waitUntil(() -> BlogScreens.shows(list, "nice shot") && loaded(detail), 10);
        assertEquals("1", ((TextView) detail.findViewById(R.id.reply_view)).getText().toString());

        // The chat entry opens a message screen; a message sent there must show as a second
        // comment in the detail list.
        detail.findViewById(R.id.chat_view).performClick();
        MessageActivity chat = (MessageActivity) BlogScreens.next(detail);
        MessagePicker picker = chat.findViewById(R.id.messagePicker);
        // Waits for the picker to be enabled before typing, so the send tap is handled.
        waitUntil(picker::isEnabled, 10);
        ((EditText) chat.findViewById(R.id.message_input_box)).setText("lovely colours");
        chat.findViewById(R.id.btn_send).performClick();

        waitUntil(() -> BlogScreens.shows(list, "lovely colours"), 10);
        assertTrue(BlogScreens.shows(list, "nice shot"));
        assertEquals(2, BlogScreens.detail(id).getReplyCount());
    }

    /** The post, published just now, is shown as the server tells it. */
    static boolean loaded(BlogDetailActivity detail) {
        // Compares the date text with the "just now" format, which holds only for a post published
        // moments before, as every post in these tests is.
        return detail.getString(R.string.date_format_just)
                .contentEquals(((TextView) detail.findViewById(R.id.pub_date_view)).getText());
    }

    /** Opens a post as a blog message in a chat does: by its author and article id. */
    static BlogDetailActivity open(int author, String articleId) {
        // Builds the screen through its whole lifecycle from the author id and article id alone,
        // the same extras a blog message in a chat passes.
        Intent intent = new Intent().putExtra("KEY_USER_ID", author).putExtra("KEY_ARTICLE_ID", articleId);
        return Robolectric.buildActivity(BlogDetailActivity.class, intent).setup().get();
    }
}
