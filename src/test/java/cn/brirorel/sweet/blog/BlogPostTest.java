/*
 * Exercises posting a 3D photo from MagicPhotosActivity. The camera request is answered with a
 * post built by BlogManager.buildPost, and the tests follow its upload through the pending list,
 * the progress listener, the stored post records and the list of finished posts. capture and
 * newPost build the post and teach Robolectric's media retriever the small video's frame.
 * TempCopyRetriever points the 3D loader's temp copy at that video, and ProgressRecorder keeps
 * what BlogManager reports. Deleting the cover before answering the camera makes the upload fail,
 * which is what the resend and delete tests rely on.
 */
package cn.brirorel.sweet.blog;

import static cn.brirorel.sweet.SweetTestSupport.loginAs;
import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.MainActivity;
import cn.brirorel.sweet.activity.blog.MagicPhotosActivity;
import cn.brirorel.sweet.activity.media.Camera3DActivity;
import cn.brirorel.sweet.core.BlogManager;
import cn.brirorel.sweet.core.CacheDirs;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.cloud.UploadTaskGroup;
import cn.brirorel.sweet.model.AccountInfo;
import cn.brirorel.sweet.model.PostInfo;
import cn.brirorel.sweet.widget.MJpegImageView;

import com.tencent.upload.UploadManager;
import com.tencent.upload.task.impl.FileUploadTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class BlogPostTest {
    @Before
    public void setUp() throws Exception {
        BlogScreens.ready();
    }

    @After
    public void tearDown() {
        RunningUser.stop();
    }

    @Test
    @Config(shadows = TempCopyRetriever.class)
    public void aCaptured3DPhotoIsUploadedWithProgressAndShowsIn3DInMyMagicPhotos() throws Exception {
        // A fresh account opens its own magic photos, because its id is passed under KEY_USER_ID.
        int uid = loginAs("13913000101", "secret1").getUserId();
        MagicPhotosActivity photos = Robolectric.buildActivity(MagicPhotosActivity.class,
                new Intent().putExtra("KEY_USER_ID", uid)).setup().get();
        ProgressRecorder progress = new ProgressRecorder();
        // The recorder is registered on the running user's BlogManager before the post exists, so
        // every progress report of its upload is kept.
        UserManager.getRunningComponent().getBlogManager().addPostListener(progress);

        // The bar's right action starts the camera for a result, and capture looks for that
        // request among the started activities.
        photos.findViewById(R.id.actionable_bar_right_action).performClick();
        // The shadow reads this post's small video in place of the temp copy; newPost has already
        // taught the retriever that video's duration and frame.
        TempCopyRetriever.video = capture(photos, "my first 3D photo", true).smallVideo.getPath();

        View postings = photos.findViewById(R.id.posting_list);
        RecyclerView list = photos.findViewById(R.id.recyclerView);
        // Once the post's text shows among the finished posts, the pending list must be hidden.
        // The failure message prints every recorded value. The checks require more than one
        // report, a last value of 99, and one removal from the pending posts.
        waitUntil(() -> BlogScreens.shows(list, "my first 3D photo"), 20);
        assertEquals(View.GONE, postings.getVisibility());
        assertTrue(progress.values.toString(), progress.values.size() > 1);
        assertEquals(99, (int) progress.values.get(progress.values.size() - 1));
        assertTrue(progress.removed);
        // The first row decodes its frames from the small video, so the frame it reads has the
        // 32-pixel width of the bitmap that newPost added.
        MJpegImageView picture = list.getChildAt(0).findViewById(R.id.mjpegImageView);
        waitUntil(() -> picture.getFrames() != null, 15);
        assertEquals(32, picture.getFrames()[3].getWidth());
    }

    /** A post's files go up one after another: while the last one is still uploading, the group is not finished. */
    @Test
    public void aPostsUploadIsNotFinishedWhileItsLastFileIsStillGoingUp() throws Exception {
        // Only a login is needed here: the group uploads straight through the manager it is given,
        // without any screen.
        loginAs("13913000104", "secret1");
        File photo = File.createTempFile("photo", ".jpg");
        // This manager accepts each task and never calls back, so no file it is given ever
        // completes.
        UploadManager neverDone = new UploadManager(RuntimeEnvironment.getApplication(), null, null, null, "http://localhost") {
            @Override
            public boolean upload(FileUploadTask task) {
                return true;
            }
        };
        // The group holds one file, the photo, under a remote path.
        UploadTaskGroup group = new UploadTaskGroup(neverDone,
                Collections.singletonList(new UploadTaskGroup.UploadInfo(photo.getPath(), "photo/1.jpg")));

        group.start();

        // Its only file, which is therefore also its last, was accepted but never completed, so
        // the group must not report finished.
        assertFalse(group.isFinished());
    }

    /**
     * Robolectric's media retriever, which answers only the paths taught to it: the 3D view's loader reads a copy of
     * the downloaded small video under a timestamped name in the temp folder, which this one reads as that video.
     */
    @Implements(MediaMetadataRetriever.class)
    public static class TempCopyRetriever extends ShadowMediaMetadataRetriever {
        /**
         * The path of the small video to read instead of the temp copy. It is static so the test
         * can set it without reaching the shadow instance that Robolectric creates.
         */
        static String video;

        @Implementation
        @Override
        protected void setDataSource(String path) {
            // Any path under the app's temp dir is read as that video. Other paths pass through
            // unchanged, so the paths taught with addMetadata and addFrame still get answers.
            super.setDataSource(path.startsWith(CacheDirs.getTempDir().getPath()) ? video : path);
        }
    }

    /**
     * Answers the camera the activity started with a 3D photo post built as the preview screen builds it; without its
     * cover, the post's cover file is gone before it is uploaded. Returns the post.
     */
    static BlogManager.PostBean capture(Activity activity, String text, boolean withCover) throws Exception {
        // Skips the other started activities, such as those the login opened, until it reaches the
        // Camera3DActivity request.
        ShadowActivity.IntentForResult camera;
        do {
            camera = shadowOf(activity).getNextStartedActivityForResult();
        } while (!camera.intent.getComponent().getClassName().equals(Camera3DActivity.class.getName()));
        BlogManager.PostBean bean = newPost(text);
        // The assert confirms the cover existed, and its deletion makes this post's later upload
        // fail.
        if (!withCover) {
            assertTrue(bean.thumbnail.delete());
        }
        // The preview screen returns the 3D flag and the bean. Delivering them as RESULT_OK
        // against the camera intent hands the post to the activity's result handling.
        Intent result = new Intent().putExtra("KEY_CAPTURE_3D_PICTURE", true).putExtra("KEY_POST_BEAN", bean);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, result);
        return bean;
    }

    /** A post of a short video and its cover; the device's decoder reads one frame of the small video. */
    static BlogManager.PostBean newPost(String text) throws Exception {
        // The capture and the cover are zero-filled files in the app's cache dir. The retriever
        // answers from what is taught below, not from their bytes.
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File video = new File(dir, "capture.mp4");
        Files.write(video.toPath(), new byte[20000]);
        File cover = new File(dir, "cover.jpg");
        Files.write(cover.toPath(), new byte[3000]);
        // buildPost returns an Observable, and blocking on its first item gives the bean whose
        // small video path the retriever must then learn.
        BlogManager.PostBean bean = BlogManager.buildPost(text, video, cover, null, 0).toBlocking().first();
        String small = bean.smallVideo.getPath();
        // The retriever knows only a duration of "0" and a single 32 by 48 frame at time 0 for the
        // small video.
        ShadowMediaMetadataRetriever.addMetadata(small, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "0");
        ShadowMediaMetadataRetriever.addFrame(small, 0, Bitmap.createBitmap(32, 48, Bitmap.Config.ARGB_8888));
        return bean;
    }

    @Test
    public void aFailedPostIsResentAndWaitsInThePendingListAcrossARestart() throws Exception {
        // The account is kept so it can log back in after the restart.
        AccountInfo me = loginAs("13913000102", "secret1");
        MagicPhotosActivity photos = Robolectric.buildActivity(MagicPhotosActivity.class,
                new Intent().putExtra("KEY_USER_ID", me.getUserId())).setup().get();
        photos.findViewById(R.id.actionable_bar_right_action).performClick();
        // The post is captured without a cover so that its upload fails; the cover's path is kept
        // so the file can be restored later.
        File cover = capture(photos, "a cover came back", false).thumbnail;
        View postings = photos.findViewById(R.id.posting_list);
        String failed = photos.getString(R.string.blog_msg_failed);
        // The failed message appears in the pending list with a visible resend button.
        waitUntil(() -> BlogScreens.shows(postings, failed), 15);
        assertEquals(View.VISIBLE, postings.findViewById(R.id.resend).getVisibility());
        postings.findViewById(R.id.resend).performClick();
        // Resending with the cover still missing fails again, and the cancel button then reads as
        // delete.
        waitUntil(() -> BlogScreens.shows(postings, failed), 10);
        assertEquals(photos.getString(R.string.delete), ((TextView) postings.findViewById(R.id.cancel)).getText().toString());

        // Stopping the user and logging it back in acts as a restart. The cover is written again
        // at its old path so that the next resend can upload it.
        RunningUser.stop();
        BlogScreens.logBackIn(me);
        Files.write(cover.toPath(), new byte[3000]);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View pending = main.findViewById(R.id.posting_list);
        // The main screen's pending list shows the failed post again, loaded from its stored
        // record.
        waitUntil(() -> BlogScreens.shows(pending, failed), 15);

        // This resend succeeds: the post reaches the feed, the pending list hides, and no stored
        // post record is left.
        pending.findViewById(R.id.resend).performClick();
        waitUntil(() -> BlogScreens.shows(main.findViewById(R.id.recyclerView), "a cover came back"), 20);
        assertEquals(View.GONE, pending.getVisibility());
        assertTrue(UserManager.getRunningComponent().getSettings().postInfoDao().loadAll().isEmpty());
    }

    @Test
    public void deletingAFailedPostRemovesItsRowItsRecordAndItsFiles() throws Exception {
        int uid = loginAs("13913000103", "secret1").getUserId();
        MagicPhotosActivity photos = Robolectric.buildActivity(MagicPhotosActivity.class,
                new Intent().putExtra("KEY_USER_ID", uid)).setup().get();
        photos.findViewById(R.id.actionable_bar_right_action).performClick();
        capture(photos, "never mind", false);
        View postings = photos.findViewById(R.id.posting_list);
        waitUntil(() -> BlogScreens.shows(postings, photos.getString(R.string.blog_msg_failed)), 15);
        // The only stored record is the failed post, held with status -1. Its big video path is
        // kept so the file can be checked after the delete.
        PostInfo post = UserManager.getRunningComponent().getSettings().postInfoDao().loadAll().get(0);
        assertEquals(-1, (int) post.getStatus());

        TextView delete = postings.findViewById(R.id.cancel);
        assertEquals(photos.getString(R.string.delete), delete.getText().toString());
        // The pending row and BlogManager's posts go as soon as delete is clicked. The stored
        // record and the big video file go later, which is why the test waits for them.
        delete.performClick();

        assertEquals(View.GONE, postings.getVisibility());
        assertTrue(UserManager.getRunningComponent().getBlogManager().getPosts().isEmpty());
        waitUntil(() -> UserManager.getRunningComponent().getSettings().postInfoDao().loadAll().isEmpty()
                && !new File(post.getBigVideo()).exists(), 10);
    }

    /**
     * Keeps every progress value in the order it arrives and notes whether a post was removed; the
     * other callbacks are ignored.
     */
    static final class ProgressRecorder implements BlogManager.PostListener {
        final List<Integer> values = new ArrayList<>();
        boolean removed;

        @Override
        public void onPostListLoaded(List<PostInfo> posts) {
        }

        @Override
        public void onPostAdded(PostInfo post) {
        }

        @Override
        public void onPostUpdated(PostInfo post) {
        }

        @Override
        public void onPostRemoved(PostInfo post) {
            removed = true;
        }

        @Override
        public void onPostDeleted(PostInfo post) {
        }

        @Override
        public void onPostProgress(PostInfo post, int value) {
            values.add(value);
        }
    }
}
