/*
 * Checks the 3D picture preview screen: captioning, a single voice note, saving to Movies and
 * discarding. Each test opens PicturePreview3DActivity on the intent from Camera3DTest.recordClip,
 * whose data uri holds the clip's file path. When OK finishes the screen, tests read the
 * BlogManager.PostBean handed back under KEY_POST_BEAN. Voice notes are recorded with
 * Ui.holdToRecord on the record button. Their length is read off the main thread, so tests poll
 * with waitUntil before checking the voice view or toasts.
 */
package cn.brirorel.sweet.media;

import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.media.PicturePreview3DActivity;
import cn.brirorel.sweet.core.BlogManager;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.widget.AudioControllerView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PicturePreview3DTest {
    @Before
    public void setUp() {
        TestDevice.prepare();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        RunningUser.stop();
    }

    private static Activity openPreview() throws Exception {
        // Builds the preview on the intent Camera3DTest.recordClip returns, the same way in every
        // test.
        return Robolectric.buildActivity(PicturePreview3DActivity.class, Camera3DTest.recordClip()).setup().get();
    }

    @Test
    public void aCaptionedClipComesBackAsAPost() throws Exception {
        Activity preview = openPreview();
        EditText caption = preview.findViewById(R.id.editText);

        Ui.click(preview.findViewById(R.id.btn_text));
        // The text button moves focus into the caption input.
        assertTrue(caption.hasFocus());
        caption.setText("  Sunset\n at sea ");
        Ui.click(preview.findViewById(R.id.btn_ok));
        waitUntil(preview::isFinishing, 10);

        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        BlogManager.PostBean post = shadowOf(preview).getResultIntent().getParcelableExtra("KEY_POST_BEAN");
        // The caption comes back trimmed, with the line break and its following space merged into
        // one: "  Sunset\n at sea " becomes "Sunset at sea".
        assertEquals("Sunset at sea", post.text);
        assertTrue(post.bigVideo.exists());
        assertTrue(post.thumbnail.exists());
        // No voice note was recorded, so audio is null while the video and thumbnail files exist.
        assertNull(post.audio);
    }

    @Test
    public void aVoiceNoteGoesWithThePostAndOnlyOne() throws Exception {
        Activity preview = openPreview();
        AudioControllerView voice = preview.findViewById(R.id.audioControllerView);
        assertEquals(View.GONE, voice.getVisibility());

        File note = Ui.holdToRecord(preview.findViewById(R.id.btn_record), 3200);

        waitUntil(() -> voice.getVisibility() == View.VISIBLE, 10);
        // 3200 ms shows as whole seconds, two digits followed by a double prime.
        assertEquals("03\u2033", ((TextView) voice.findViewById(R.id.duration)).getText().toString());
        // A second press while a note is attached is refused with a toast; the up event below ends
        // that touch.
        Ui.touch(preview.findViewById(R.id.btn_record), MotionEvent.ACTION_DOWN);
        assertEquals("Only one recording can be added", ShadowToast.getTextOfLatestToast());
        Ui.touch(preview.findViewById(R.id.btn_record), MotionEvent.ACTION_UP);
        Ui.click(preview.findViewById(R.id.btn_ok));
        waitUntil(preview::isFinishing, 10);

        BlogManager.PostBean post = shadowOf(preview).getResultIntent().getParcelableExtra("KEY_POST_BEAN");
        // The post's audio must hold the same bytes as the recorded file. Its duration is in whole
        // seconds, so 3200 ms gives 3.
        assertArrayEquals(Files.readAllBytes(note.toPath()), Files.readAllBytes(post.audio.toPath()));
        assertEquals(3, post.audioDuration);
    }

    @Test
    public void aVoiceNoteUnderTwoSecondsIsRefused() throws Exception {
        Activity preview = openPreview();
        // Cleared so the poll below waits for this test's own toast, not one left over from
        // opening the screen.
        ShadowToast.reset();

        // 1500 ms is under the two-second minimum, so the note is refused and the voice view stays
        // hidden.
        Ui.holdToRecord(preview.findViewById(R.id.btn_record), 1500);
        // The recording's length is read off the main thread.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10);

        assertEquals("The recording is too short", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, preview.findViewById(R.id.audioControllerView).getVisibility());
    }

    @Test
    public void aDeletedVoiceNoteCanBeRecordedAgain() throws Exception {
        Activity preview = openPreview();
        AudioControllerView voice = preview.findViewById(R.id.audioControllerView);
        File first = Ui.holdToRecord(preview.findViewById(R.id.btn_record), 3000);
        waitUntil(() -> voice.getVisibility() == View.VISIBLE, 10);

        Ui.click(voice.findViewById(R.id.btn_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Delete the recording?", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        // Confirming hides the voice view and deletes the first file, after which recording is
        // allowed again. The 2500 ms take passes the minimum.
        Ui.click(confirm.findViewById(R.id.positiveButton));

        assertEquals(View.GONE, voice.getVisibility());
        waitUntil(() -> !first.exists(), 10);
        Ui.holdToRecord(preview.findViewById(R.id.btn_record), 2500);
        waitUntil(() -> voice.getVisibility() == View.VISIBLE, 10);
    }

    @Test
    public void savingCopiesTheClipToMovies() throws Exception {
        Activity preview = openPreview();
        ShadowToast.reset();

        Ui.click(preview.findViewById(R.id.btn_save));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10);

        assertEquals("Saved to the gallery", ShadowToast.getTextOfLatestToast());
        File[] movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).listFiles();
        assertEquals(1, movies.length);
        // The copy in Movies must have the clip's byte length, and saving leaves the preview open.
        assertEquals(new File(preview.getIntent().getData().getPath()).length(), movies[0].length());
        assertFalse(preview.isFinishing());
    }

    @Test
    public void aPreviewCreatedAgainWithoutItsPictureCloses() throws Exception {
        ActivityController<PicturePreview3DActivity> preview =
                Robolectric.buildActivity(PicturePreview3DActivity.class, Camera3DTest.recordClip()).setup();

        // After recreate the preview must finish rather than show again.
        preview.recreate();

        assertTrue(preview.get().isFinishing());
    }

    @Test
    public void leavingAfterConfirmingDiscardsTheClip() throws Exception {
        Activity preview = openPreview();
        File clip = new File(preview.getIntent().getData().getPath());

        // Back does not leave at once; it first asks for confirmation in a dialog.
        preview.onBackPressed();
        ShadowLooper.idleMainLooper();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Leave and discard this picture?", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        Ui.click(confirm.findViewById(R.id.positiveButton));

        assertTrue(preview.isFinishing());
        // Confirming finishes the screen with RESULT_CANCELED and deletes the clip. The deletion
        // can complete later, so the test polls for the file to be gone.
        waitUntil(() -> !clip.exists(), 10);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(preview).getResultCode());
    }
}
