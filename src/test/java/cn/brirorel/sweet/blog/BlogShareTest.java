/*
 * Tests sharing another user's post from BlogDetailActivity. openOthersPost publishes as one
 * account and opens the post as another, and openShareSheet reaches ShareActivity through the
 * transmit item of the more menu. ShareAction.setResult fixes the outcome the share sheet
 * receives, so the tests can check the finish and toast for shared, failed and cancelled shares.
 * The chat test sends the post into a conversation, then logs the author back in to open it from
 * the received message.
 */
package cn.brirorel.sweet.blog;

import static cn.brirorel.sweet.SweetTestSupport.loginAs;
import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;

import cn.brirorel.share.ShareActivity;
import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.blog.BlogDetailActivity;
import cn.brirorel.sweet.activity.message.MessageActivity;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.model.AccountInfo;

import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlogShareTest {
    @Before
    public void setUp() throws Exception {
        BlogScreens.ready();
        // The permissions a user can grant; the share sheet asks for no others.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS);
    }

    @After
    public void tearDown() {
        // The fixed share result is cleared so that a later test's sheet does not receive this
        // test's outcome.
        ShareAction.setResult(null);
        RunningUser.stop();
    }

    @Test
    public void aVisitorSharesAPostToWeChat() throws Exception {
        BlogDetailActivity detail = openOthersPost("13913000401", "13913000402", "city lights");
        // The result is set before the sheet opens, so tapping the friend view is answered as
        // shared.
        ShareAction.setResult(ShareAction.Result.SHARED);

        ShareActivity sheet = openShareSheet(detail);
        sheet.findViewById(R.id.share_friend_view).performClick();

        String shared = sheet.getString(R.string.share_success);
        // A shared result finishes the sheet and toasts the success text.
        waitUntil(() -> sheet.isFinishing() && shared.equals(ShadowToast.getTextOfLatestToast()), 10);
    }

    @Test
    public void aFailedShareSaysSoAndACancelledOneClosesQuietly() throws Exception {
        BlogDetailActivity detail = openOthersPost("13913000411", "13913000412", "low tide");
        // A failed share also finishes the sheet, but toasts the failure text instead.
        ShareAction.setResult(ShareAction.Result.FAILED);
        ShareActivity failing = openShareSheet(detail);
        failing.findViewById(R.id.share_qq_view).performClick();
        String failed = failing.getString(R.string.share_fail);
        waitUntil(() -> failing.isFinishing() && failed.equals(ShadowToast.getTextOfLatestToast()), 10);

        ShareAction.setResult(ShareAction.Result.CANCELLED);
        // The toast count is taken before the cancelled share, which shows that the share adds no
        // toast even though the sheet still finishes.
        int toasts = ShadowToast.shownToastCount();
        ShareActivity cancelled = openShareSheet(detail);
        cancelled.findViewById(R.id.share_zone_view).performClick();
        waitUntil(cancelled::isFinishing, 10);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void aPostSharedToAChatReachesItsAuthorWhoOpensItFromThere() throws Exception {
        AccountInfo author = loginAs("13913000421", "secret1");
        String id = BlogScreens.publish("harbour at dusk");
        RunningUser.stop();
        AccountInfo visitor = loginAs("13913000422", "secret2");
        // The visitor opens the post by the author's id and the article id that publish returned.
        BlogDetailActivity detail = BlogDetailTest.open(author.getUserId(), id);
        waitUntil(() -> BlogDetailTest.loaded(detail), 10);

        // The chat view starts a conversation, and next passes over the profile guide to start it.
        // The shared post must show once the message picker is enabled.
        detail.findViewById(R.id.chat_view).performClick();
        MessageActivity chat = (MessageActivity) BlogScreens.next(detail);
        View messages = chat.findViewById(R.id.recyclerView);
        waitUntil(() -> chat.findViewById(R.id.messagePicker).isEnabled() && BlogScreens.shows(messages, "harbour at dusk"), 10);
        ((EditText) chat.findViewById(R.id.message_input_box)).setText("seen this?");
        chat.findViewById(R.id.btn_send).performClick();
        // The visitor's store must hold two messages, the post and the text, before the user
        // stops.
        waitUntil(() -> UserManager.getRunningComponent().getSettings().imMessageRawDao().loadAll().size() == 2, 10);
        RunningUser.stop();

        BlogScreens.logBackIn(author);
        // After logging back in, the author's store must receive the same two messages.
        waitUntil(() -> UserManager.getRunningComponent().getSettings().imMessageRawDao().loadAll().size() == 2, 10);
        MessageActivity received = Robolectric.buildActivity(MessageActivity.class,
                MessageActivity.createIntent(RuntimeEnvironment.getApplication(), visitor.getUserId(), "")).setup().get();
        View list = received.findViewById(R.id.recyclerView);
        waitUntil(() -> BlogScreens.shows(list, "harbour at dusk") && BlogScreens.shows(list, "seen this?"), 10);
        // Tapping the post's message opens BlogDetailActivity for the same article id.
        BlogScreens.tap(list, "harbour at dusk");
        BlogDetailActivity opened = (BlogDetailActivity) BlogScreens.next(received);
        assertEquals(id, opened.getIntent().getStringExtra("KEY_ARTICLE_ID"));
        waitUntil(() -> BlogDetailTest.loaded(opened), 10);
    }

    /** A post of the author, opened by the visitor as a chat's blog message opens it. */
    static BlogDetailActivity openOthersPost(String author, String visitor, String text) throws Exception {
        // The author publishes and is stopped before the visitor logs in; the detail screen is
        // returned only after it has loaded.
        AccountInfo writer = loginAs(author, "secret1");
        String id = BlogScreens.publish(text);
        RunningUser.stop();
        loginAs(visitor, "secret2");
        BlogDetailActivity detail = BlogDetailTest.open(writer.getUserId(), id);
        waitUntil(() -> BlogDetailTest.loaded(detail), 10);
        return detail;
    }

    /** Transmit in the more menu: the share sheet over the post. */
    static ShareActivity openShareSheet(BlogDetailActivity detail) throws Exception {
        // The more view shows a popup, and popup lays it out so that its transmit item can be
        // found and tapped. next then starts the activity that the tap requested.
        detail.findViewById(R.id.more_view).performClick();
        BlogScreens.tap(BlogScreens.popup(), detail.getString(R.string.transmit));
        return ((ShareActivity) BlogScreens.next(detail));
    }
}
