/*
 * Exercises ImageEditorActivity on solid or striped bitmaps, checking the text, mosaic and filter
 * tools and the save and finish paths. openEditor starts the editor from a plain host activity the
 * way the camera does, then builds the intent that was started. finishEditing taps OK, waits for
 * the screen to finish and decodes the file whose path comes back. Tests measure channels of that
 * file rather than exact colours. A FakeMediaStore is installed only where the gallery must accept
 * a save.
 */
package cn.brirorel.sweet.media;

import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.media.ImageEditorActivity;
import cn.brirorel.sweet.core.RunningUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditorTest {
    /**
     * Opaque navy: red and green 0, blue 0x80 = 128. The caption and save checks measure against
     * this blue.
     */
    private static final int NAVY = 0xFF000080;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        RunningUser.stop();
    }

    /** Opens the editor on the bitmap as the camera does, for a result. */
    static Activity openEditor(Bitmap bitmap) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // startForResult leaves behind the intent the host started, and the next line takes that
        // intent and builds it into the editor.
        ImageEditorActivity.startForResult(host, bitmap, 7);
        return Robolectric.buildActivity(ImageEditorActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
    }

    /** Taps OK and returns the edited image handed back to the caller. */
    static Bitmap finishEditing(Activity editor) throws Exception {
        Ui.click(editor.findViewById(R.id.btn_ok));
        waitUntil(editor::isFinishing, 10);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The result intent's data is a file uri, decoded straight from its path.
        return BitmapFactory.decodeFile(shadowOf(editor).getResultIntent().getData().getPath());
    }

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void captionTypedOnThePhotoIsInTheEditedImage() throws Exception {
        Activity editor = openEditor(solid(NAVY));
        EditText text = editor.findViewById(R.id.editText);

        // Text mode shows the input and disables the mosaic button, so one tool is active at a
        // time.
        Ui.click(editor.findViewById(R.id.btn_text));
        assertEquals(View.VISIBLE, text.getVisibility());
        assertFalse(editor.findViewById(R.id.btn_mosaic).isEnabled());
        text.setText("WWWWWW");
        // Done ends text mode, so the text button is no longer activated, yet the typed text stays
        // shown on the photo.
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(editor.findViewById(R.id.btn_text).isActivated());
        assertEquals(View.VISIBLE, text.getVisibility());

        Bitmap edited = finishEditing(editor);
        assertEquals(400, edited.getWidth());
        // Counts pixels whose blue differs from navy's 128 by more than 60. On plain navy only
        // caption strokes can do that, so more than 200 such pixels out of 160000 means the
        // caption was drawn into the image.
        int written = 0;
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                written += Math.abs(Color.blue(edited.getPixel(x, y)) - Color.blue(NAVY)) > 60 ? 1 : 0;
            }
        }
        assertTrue("text pixels: " + written, written > 200);
    }

    @Test
    public void theMosaicBrushBlursWhereItIsDragged() throws Exception {
        // One-pixel black and white columns make every neighbouring pair differ by 255 in red, so
        // any blurring shows up as alike neighbours.
        Bitmap stripes = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                stripes.setPixel(x, y, x % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        Activity editor = openEditor(stripes);
        View mosaic = editor.findViewById(R.id.mosaicLayer);
        Ui.click(editor.findViewById(R.id.btn_mosaic));
        assertFalse(editor.findViewById(R.id.btn_text).isEnabled());

        // Across the middle of the picture, which fills the width of the layer.
        float y = mosaic.getHeight() / 2f;
        // The drag runs at mid-height from 10% to 90% of the layer's width, in three steps 50 ms
        // apart.
        float right = mosaic.getWidth() * 0.9f;
        long down = SystemClock.uptimeMillis();
        mosaic.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, mosaic.getWidth() * 0.1f, y, 0));
        mosaic.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, mosaic.getWidth() / 2f, y, 0));
        mosaic.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, right, y, 0));
        mosaic.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, right, y, 0));

        Bitmap edited = finishEditing(editor);
        // Row 200 lies on the stroke, so more than 250 of its 399 pairs must now be alike. Row 20
        // is far from it and keeps alternating, so fewer than 10 may be.
        assertTrue(sameNeighbours(edited, 200) > 250);
        assertTrue(sameNeighbours(edited, 20) < 10);
    }

    /** How many pixels of the row look like the one to their right. */
    private static int sameNeighbours(Bitmap bitmap, int y) {
        int same = 0;
        for (int x = 0; x + 1 < bitmap.getWidth(); x++) {
            same += Math.abs(Color.red(bitmap.getPixel(x, y)) - Color.red(bitmap.getPixel(x + 1, y))) < 60 ? 1 : 0;
        }
        return same;
    }

    @Test
    public void theLastFilterPageTurnsThePhotoGrey() throws Exception {
        Activity editor = openEditor(solid(0xFFE03020));
        ViewPager pages = editor.findViewById(R.id.viewPager);
        // Five filter pages; index 4 is the last one.
        assertEquals(5, pages.getAdapter().getCount());

        pages.setCurrentItem(4);
        // The filter runs in the background; the page then shows the filtered photo.
        waitUntil(() -> pages.getChildCount() > 0 && isGrey(exported(editor)), 10);

        // Grey means red and blue within 10 of each other. The source 0xFFE03020 has red 224 and
        // blue 32, so only the filter can meet that.
        int pixel = finishEditing(editor).getPixel(200, 200);
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - Color.blue(pixel)) < 10);
    }

    private static Bitmap exported(Activity editor) {
        return ((cn.brirorel.sweet.widget.editor.MosaicEditor) editor.findViewById(R.id.mosaicLayer)).exportBitmap();
    }

    /**
     * Checks only the centre pixel, which is enough on a solid source.
     */
    private static boolean isGrey(Bitmap bitmap) {
        int pixel = bitmap.getPixel(200, 200);
        return Math.abs(Color.red(pixel) - Color.blue(pixel)) < 10;
    }

    @Test
    public void savingPutsTheEditedPhotoInTheGallery() throws Exception {
        FakeMediaStore store = FakeMediaStore.install();
        Activity editor = openEditor(solid(NAVY));
        View save = editor.findViewById(R.id.btn_save);

        Ui.click(save);
        // The save button is enabled again once the save has ended, which marks when to check the
        // toast.
        waitUntil(save::isEnabled, 10);

        assertEquals("Saved to the gallery", ShadowToast.getTextOfLatestToast());
        // Read straight from the fake store: exactly one row must exist, and its _data path must
        // decode to the 400-wide navy image.
        try (Cursor saved = store.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {"_data"}, null, null,
                null)) {
            assertEquals(1, saved.getCount());
            saved.moveToFirst();
            Bitmap file = BitmapFactory.decodeFile(saved.getString(0));
            assertEquals(400, file.getWidth());
            int pixel = file.getPixel(10, 10);
            assertTrue(Integer.toHexString(pixel), Color.blue(pixel) > 100 && Color.red(pixel) < 30);
        }
        // Saving leaves the editor open, unlike OK.
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aGalleryThatRefusesTheSaveIsReported() throws Exception {
        // No FakeMediaStore is installed in this test, so the gallery does not take the image and
        // the failure toast is expected.
        Activity editor = openEditor(solid(NAVY));
        View save = editor.findViewById(R.id.btn_save);

        Ui.click(save);
        waitUntil(save::isEnabled, 10);

        assertEquals("Could not save", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoFromTheAlbumIsEditableOnceLoaded() throws Exception {
        FakeMediaStore store = FakeMediaStore.install();
        Uri photo = store.addImage("1", "Camera", 1000, NAVY);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The uri form of startForResult makes the editor load the album photo itself, so OK is
        // waited for before tapping.
        ImageEditorActivity.startForResult(host, photo, 7);
        Activity editor = Robolectric.buildActivity(ImageEditorActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        waitUntil(() -> editor.findViewById(R.id.btn_ok).isEnabled(), 10);

        // Navy near the corner shows that the returned image is the album photo.
        int pixel = finishEditing(editor).getPixel(5, 5);
        assertTrue(Integer.toHexString(pixel), Color.blue(pixel) > 100 && Color.red(pixel) < 30);
    }
}
