/*
 * Opens another user's magic photos screen while a third account is logged in. It checks that only
 * the author's posts are listed, that the camera action starts nothing, and that tapping a post
 * opens its detail. A post by a different account is published first so the list has something to
 * exclude.
 */
package cn.brirorel.sweet.blog;

import static cn.brirorel.sweet.SweetTestSupport.loginAs;
import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.blog.BlogDetailActivity;
import cn.brirorel.sweet.activity.blog.MagicPhotosActivity;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.model.AccountInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MagicPhotosTest {
    @Before
    public void setUp() throws Exception {
        BlogScreens.ready();
    }

    @After
    public void tearDown() {
        RunningUser.stop();
    }

    @Test
    public void anotherUsersMagicPhotosListOnlyTheirPostsAndOpenOne() throws Exception {
        loginAs("13913000501", "secret0");
        BlogScreens.publish("someone else's post");
        RunningUser.stop();
        AccountInfo author = loginAs("13913000502", "secret1");
        BlogScreens.publish("first walk");
        BlogScreens.publish("second walk");
        RunningUser.stop();
        loginAs("13913000503", "secret2");

        // The screen gets the author's id, not the id of the viewer who is logged in.
        MagicPhotosActivity photos = Robolectric.buildActivity(MagicPhotosActivity.class,
                new Intent().putExtra("KEY_USER_ID", author.getUserId())).setup().get();
        RecyclerView list = photos.findViewById(R.id.recyclerView);
        waitUntil(() -> BlogScreens.shows(list, "first walk") && BlogScreens.shows(list, "second walk"), 15);
        assertFalse(BlogScreens.shows(list, "someone else's post"));
        // Activities started so far are drained, so the next check sees only what the camera tap
        // starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the log-in started
        }
        TextView camera = photos.findViewById(R.id.actionable_bar_right_action);
        // On another user's screen, the right action does not read as the post label, and clicking
        // it starts no activity.
        assertFalse(photos.getString(R.string.blog_post).contentEquals(camera.getText()));
        camera.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Tapping a listed post must start BlogDetailActivity.
        BlogScreens.tap(list, "second walk");
        assertTrue(BlogScreens.next(photos) instanceof BlogDetailActivity);
    }
}
