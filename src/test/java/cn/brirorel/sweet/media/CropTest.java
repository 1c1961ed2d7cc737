/*
 * Checks the avatar crop screen end to end. A shot from CameraTest's helpers, or a picture chosen
 * in the album over FakeMediaStore, is handed to CropActivity, and the tests read the square it
 * returns. crop waits for OK to be enabled, taps it, waits for the screen to finish, then decodes
 * the file whose path comes back in the result intent. Before each test, camera and storage
 * permissions are granted and external storage is marked mounted.
 */
package cn.brirorel.sweet.media;

import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.media.CropActivity;
import cn.brirorel.sweet.core.RunningUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {
    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        RunningUser.stop();
    }

    /** Taps OK once the crop frame is set up and returns the cropped image handed back. */
    private static Bitmap crop(Activity crop) throws Exception {
        View ok = crop.findViewById(R.id.btn_ok);
        // OK is only enabled once the crop frame is set up, which can be after setup returns, so
        // the tap waits for it.
        waitUntil(ok::isEnabled, 10);
        Ui.click(ok);
        // The result code and intent are only read once the screen is finishing, because cropping
        // ends after the tap.
        waitUntil(crop::isFinishing, 10);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        return BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getData().getPath());
    }

    @Test
    public void anAvatarPhotoIsCroppedToA500PixelSquare() throws Exception {
        // The intent the avatar camera started becomes the crop screen's start intent, exactly as
        // the camera launched it.
        Intent next = CameraTest.takePicture(CameraTest.openCamera(true).get());
        Activity crop = Robolectric.buildActivity(CropActivity.class, next).setup().get();

        Bitmap avatar = crop(crop);

        // The avatar comes back 500 by 500. Its centre, 250,250, still shows the shot's blue.
        assertEquals(500, avatar.getWidth());
        assertEquals(500, avatar.getHeight());
        int middle = avatar.getPixel(250, 250);
        assertTrue(Integer.toHexString(middle), Color.blue(middle) > Color.green(middle) + 40);
    }

    @Test
    public void aPhotoBeingCroppedIsStillThereAfterTheScreenIsRecreated() throws Exception {
        Intent next = CameraTest.takePicture(CameraTest.openCamera(true).get());
        // recreate tears the screen down and builds it again, and the photo must still be there
        // for OK to give a 500-wide square.
        Activity crop = Robolectric.buildActivity(CropActivity.class, next).setup().recreate().get();

        assertEquals(500, crop(crop).getWidth());
    }

    @Test
    public void draggingThePhotoChoosesWhatIsCropped() throws Exception {
        Activity still = Robolectric.buildActivity(CropActivity.class,
                CameraTest.takePicture(CameraTest.openCamera(true).get())).setup().get();
        // Cropping an untouched screen gives the reference centre pixel. A second, fresh shot is
        // then dragged, so the two crops differ only by the drag.
        int unmoved = crop(still).getPixel(250, 250);
        Activity dragged = Robolectric.buildActivity(CropActivity.class,
                CameraTest.takePicture(CameraTest.openCamera(true).get())).setup().get();
        View image = dragged.findViewById(R.id.imageView);
        waitUntil(dragged.findViewById(R.id.btn_ok)::isEnabled, 10);

        // One down, ten moves and one up lift the finger from y 250 in steps of 20, 16 ms apart,
        // ending at y 50. That is 200 pixels upward in the view.
        long down = SystemClock.uptimeMillis();
        float x = image.getWidth() / 2f;
        image.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 250, 0));
        for (int i = 1; i <= 10; i++) {
            image.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x, 250 - i * 20, 0));
        }
        image.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, 50, 0));

        int moved = crop(dragged).getPixel(250, 250);
        // The shot's red changes across the picture, as CameraTest shows. A centre red shifted by
        // more than 10 therefore proves a different region was cropped.
        assertTrue(Integer.toHexString(unmoved) + " " + Integer.toHexString(moved),
                Math.abs(Color.red(moved) - Color.red(unmoved)) > 10);
    }

    @Test
    public void anAvatarFromTheAlbumIsCroppedOnceLoaded() throws Exception {
        // Installs a new, empty store and adds one red 40 by 30 image in the Camera bucket, so the
        // album shows exactly that image.
        FakeMediaStore store = FakeMediaStore.install();
        store.addImage("1", "Camera", 1000, Color.RED);
        Activity album = Robolectric.buildActivity(cn.brirorel.sweet.activity.media.AlbumActivity.class,
                new Intent().putExtra("KEY_CAPTURE_AVATAR", true)).setup().get();
        // The grid fills later, so the test waits until it holds exactly one item. Clicking
        // position 0, with no view, then starts the crop screen.
        waitUntil(() -> album.findViewById(R.id.gridView) != null
                && ((android.widget.GridView) album.findViewById(R.id.gridView)).getCount() == 1, 10);
        ((android.widget.GridView) album.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        Activity crop = Robolectric.buildActivity(CropActivity.class, shadowOf(album).getNextStartedActivity())
                .setup().get();

        Bitmap avatar = crop(crop);

        assertEquals(500, avatar.getWidth());
        int middle = avatar.getPixel(250, 250);
        // Red above 200 and green below 30 at the centre show the album picture itself was cropped
        // and scaled up to 500.
        assertTrue(Integer.toHexString(middle), Color.red(middle) > 200 && Color.green(middle) < 30);
    }

    @Test
    public void cancellingReturnsNothing() throws Exception {
        Intent next = CameraTest.takePicture(CameraTest.openCamera(true).get());
        Activity crop = Robolectric.buildActivity(CropActivity.class, next).setup().get();

        // Cancel finishes the screen at once, with RESULT_CANCELED and no result intent, so the
        // caller gets no file.
        Ui.click(crop.findViewById(R.id.btn_cancel));

        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertNull(shadowOf(crop).getResultIntent());
    }
}
