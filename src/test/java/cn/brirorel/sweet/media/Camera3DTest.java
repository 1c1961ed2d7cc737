/*
 * Checks the 3D camera screen: a six-second recording opening in the preview, a clip under two
 * seconds discarded, the guide dialog shown once, and closing or refusing the camera finishing the
 * screen. start3DCamera launches Camera3DActivity the way an app screen does, from a host activity
 * and an anchor view, and builds it from the intent that start recorded. open3DCamera then moves
 * the main looper past the reveal and waits until the beauty button is enabled. writeClip reaches
 * the fragment's private videoFile by reflection, creates that file and registers its length and
 * middle frame with ShadowMediaMetadataRetriever, while recording time passes by idling the main
 * looper for set durations.
 */
package cn.brirorel.sweet.media;

import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.media.Camera3DActivity;
import cn.brirorel.sweet.activity.media.PicturePreview3DActivity;
import cn.brirorel.sweet.core.RunningUser;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * The camera is the stand-in camera; MediaRecorder is Robolectric's, which records nothing, so each test writes the
 * clip file the encoder would have written and tells the media retriever its length and middle frame.
 */
@RunWith(RobolectricTestRunner.class)
public class Camera3DTest {
    @Before
    public void setUp() {
        // Camera permission is granted so the camera opens without asking; the last test revokes
        // it.
        TestDevice.prepare();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        RunningUser.stop();
    }

    /** Opens the 3D camera as the chat composer does, with the reveal from the tapped button. */
    static Activity open3DCamera() throws Exception {
        Activity camera = start3DCamera();
        // The first frame starts the reveal, which runs 400 ms; the camera then shows its first preview frame.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The button is checked for null first, since the fragment holding it may not be in place
        // yet; the wait allows up to 5 seconds.
        waitUntil(() -> camera.findViewById(R.id.btn_beauty) != null
                && camera.findViewById(R.id.btn_beauty).isEnabled(), 5);
        return camera;
    }

    private static Activity start3DCamera() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(host);
        // The anchor is set as the host's content so it sits in a laid-out window, as the tapped
        // button would.
        host.setContentView(anchor);
        Camera3DActivity.start(host, anchor, 3);
        // The activity is built from the intent start recorded on the host, so it carries whatever
        // start put into it.
        return Robolectric.buildActivity(Camera3DActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** The clip the encoder would write into the fragment's video file, and what the retriever reads from it. */
    static File writeClip(Activity camera, long durationMs) throws Exception {
        // The fragment is found by its container id, and getDeclaredField looks only in its
        // runtime class, not in superclasses.
        Object fragment = camera.getFragmentManager().findFragmentById(R.id.content_container);
        Field field = fragment.getClass().getDeclaredField("videoFile");
        field.setAccessible(true);
        File clip = (File) field.get(fragment);
        // FileOutputStream does not create missing directories, so the parent is made first.
        clip.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        Bitmap frame = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.MAGENTA);
        // The retriever reports metadata as strings, so the duration is stored as one, 6000
        // becoming "6000".
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(durationMs));
        // Frame times are in microseconds: for a 6000 ms clip the frame sits at 6000 / 2 * 1000 =
        // 3,000,000.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), durationMs / 2 * 1000, frame);
        return clip;
    }

    /** Records a full clip in a fresh 3D camera and returns the preview it opens. */
    static Intent recordClip() throws Exception {
        Activity camera = open3DCamera();
        Ui.click(camera.findViewById(R.id.btn_record));
        writeClip(camera, 6000);
        // Six seconds of looper time match the 6000 ms clip written above, so recording runs its
        // full length.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // The preview may start after the looper time above, so this polls until it appears.
        waitUntil(() -> shadowOf(camera).peekNextStartedActivity() != null, 10);
        return shadowOf(camera).getNextStartedActivity();
    }

    @Test
    public void aSixSecondClipIsRecordedAndOpensInThePreview() throws Exception {
        Activity camera = open3DCamera();
        // The first open shows the guide, which is dismissed before recording.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        View record = camera.findViewById(R.id.btn_record);
        TextView timer = camera.findViewById(R.id.timer);

        Ui.click(record);
        File clip = writeClip(camera, 6000);

        // While recording, the state bar shows and the tool bar is hidden.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.recording_state_bar).getVisibility());
        assertEquals(View.GONE, camera.findViewById(R.id.tool_bar).getVisibility());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Three seconds in, the timer reads "2S".
        assertEquals("2S", timer.getText().toString());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // After six seconds in all the tool bar is back, and the preview follows.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.tool_bar).getVisibility());
        waitUntil(() -> shadowOf(camera).peekNextStartedActivity() != null, 10);

        Intent preview = shadowOf(camera).getNextStartedActivity();
        assertEquals(PicturePreview3DActivity.class.getName(), preview.getComponent().getClassName());
        // The preview opens the very file writeClip wrote.
        assertEquals(clip.getPath(), preview.getData().getPath());
        // The record button is usable again once the recording ends.
        assertTrue(record.isEnabled());
    }

    @Test
    public void aClipStoppedBeforeTwoSecondsIsDiscarded() throws Exception {
        Activity camera = open3DCamera();
        View record = camera.findViewById(R.id.btn_record);

        Ui.click(record);
        // A 1000 ms clip, stopped by the second click after one second of looper time.
        File clip = writeClip(camera, 1000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Ui.click(record);
        waitUntil(record::isEnabled, 10);

        // No preview is started, the clip file is deleted, and the tool bar returns.
        assertNull(shadowOf(camera).getNextStartedActivity());
        assertFalse(clip.exists());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.tool_bar).getVisibility());
    }

    @Test
    public void theGuideShowsOnlyTheFirstTime() throws Exception {
        open3DCamera();
        Dialog guide = ShadowDialog.getLatestDialog();
        // Closed by its own close button rather than dismissed.
        Ui.click(guide.findViewById(R.id.btn_close));
        assertFalse(guide.isShowing());

        // A second camera in the same test, to see whether the guide comes back.
        open3DCamera();

        // Identity comparison: the latest dialog is still the one closed above, so the second open
        // showed none.
        assertTrue(ShadowDialog.getLatestDialog() == guide);
    }

    @Test
    public void closingShrinksTheCameraAwayAndFinishes() throws Exception {
        Activity camera = open3DCamera();

        Ui.click(camera.findViewById(R.id.btn_close));
        // The next preview frame, then the 300 ms shrink.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        assertTrue(camera.isFinishing());
        // The fragment is gone from its container as well.
        assertNull(camera.getFragmentManager().findFragmentById(R.id.content_container));

        // Refusing the camera after the opening reveal, before any camera is shown, closes it as well.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // The permission was revoked after the first camera closed, so only this second camera has
        // to ask.
        Activity refused = start3DCamera();
        // Lets the reveal finish before the answer is handed back, as the refusal is meant to come
        // after it.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The denial is handed back as Android's permission screen returns it, with the names and
        // results in the extras.
        shadowOf(refused).receiveResult(shadowOf(refused).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {Manifest.permission.CAMERA})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {PackageManager.PERMISSION_DENIED}));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // With the permission refused, the screen finishes.
        assertTrue(refused.isFinishing());
    }
}
