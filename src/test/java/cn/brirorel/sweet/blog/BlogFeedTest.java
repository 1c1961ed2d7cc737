/*
 * Checks the home feed against the test server. One account publishes through the content API, and
 * a second account logs in and finds that post in MainActivity's list. The second account then
 * publishes its own post and taps home to bring it in. setUp readies the shared process, and
 * tearDown stops whichever user is still running.
 */
package cn.brirorel.sweet.blog;

import static cn.brirorel.sweet.SweetTestSupport.loginAs;
import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.MainActivity;
import cn.brirorel.sweet.core.RunningUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlogFeedTest {
    @Before
    public void setUp() throws Exception {
        BlogScreens.ready();
    }

    @After
    public void tearDown() {
        RunningUser.stop();
    }

    @Test
    public void theFeedShowsAPostOfAnotherUserAndARefreshBringsANewOne() throws Exception {
        loginAs("13913000001", "secret1");
        BlogScreens.publish("sunset over the bay");
        // The author is stopped, as a logout would do, before the second account logs in.
        RunningUser.stop();
        loginAs("13913000002", "secret2");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        waitUntil(() -> BlogScreens.shows(feed, "sunset over the bay"), 15);

        BlogScreens.publish("second light");
        // The second post was published after the feed loaded, and tapping home refreshes the
        // list; the first post must still be listed afterwards.
        main.findViewById(R.id.home).performClick();
        waitUntil(() -> BlogScreens.shows(feed, "second light"), 15);
        assertTrue(BlogScreens.shows(feed, "sunset over the bay"));
    }
}
