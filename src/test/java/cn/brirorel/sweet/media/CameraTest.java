/*
 * Drives CameraActivity under Robolectric and checks where each shot goes and which camera
 * settings are kept. openCamera builds the screen from an intent that carries the avatar flag,
 * then waits for the shutter to appear. takePicture presses the shutter and returns the intent the
 * camera started next. Tests either inspect that intent or pass it to pictureInEditor to render
 * the shot. Shots are judged by colour channels rather than exact pixels: front shots read mostly
 * blue and back shots mostly green.
 */
package cn.brirorel.sweet.media;

import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.media.CameraActivity;
import cn.brirorel.sweet.activity.media.CropActivity;
import cn.brirorel.sweet.activity.media.ImageEditorActivity;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.widget.editor.MosaicEditor;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The camera is the stand-in camera (no camera under Robolectric): blue pictures in front, green at the back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {
    @Before
    public void setUp() {
        // The camera screen needs this permission already held when setup builds it, so it is
        // granted before each test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // Runs after every test, pass or fail, so the next test starts with RunningUser stopped.
        RunningUser.stop();
    }

    /**
     * Builds and resumes CameraActivity with the avatar flag under "KEY_CAPTURE_AVATAR". The tests
     * below show that true leads to the crop screen and false to the editor.
     */
    static ActivityController<CameraActivity> openCamera(boolean captureAvatar) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("KEY_CAPTURE_AVATAR", captureAvatar);
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        // The shutter view may not exist right after setup, so this polls until it is found,
        // giving up at the limit of 5.
        waitUntil(() -> controller.get().findViewById(R.id.btn_take_picture) != null, 5);
        return controller;
    }

    /** Takes a picture and returns the screen it was handed to. */
    static Intent takePicture(Activity camera) throws Exception {
        View shutter = camera.findViewById(R.id.btn_take_picture);
        Ui.click(shutter);
        // The shot is done once the camera has started another activity. Polling uses
        // peekNextStartedActivity because it leaves the intent queued for getNextStartedActivity
        // to take below.
        waitUntil(() -> shadowOf(camera).peekNextStartedActivity() != null, 5);
        // The shutter must be enabled again once the picture has been handed on, so a further shot
        // stays possible.
        assertTrue(shutter.isEnabled());
        return shadowOf(camera).getNextStartedActivity();
    }

    private static Bitmap pictureInEditor(Intent editor) {
        // Builds the editor from the camera's intent and reads the picture back through the mosaic
        // layer's exportBitmap.
        Activity activity = Robolectric.buildActivity(ImageEditorActivity.class, editor).setup().get();
        return ((MosaicEditor) activity.findViewById(R.id.mosaicLayer)).exportBitmap();
    }

    @Test
    public void aPhotoTakenWithTheFrontCameraGoesToTheEditorAndTheEditedPhotoBack() throws Exception {
        Activity camera = openCamera(false).get();
        // The front camera is the default: beauty on, no flashlight.
        assertTrue(camera.findViewById(R.id.btn_beauty).isActivated());
        // Opening on the front camera already shows the beauty toast.
        assertEquals("Beauty on", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, camera.findViewById(R.id.btn_flashlight).getVisibility());

        Intent editor = takePicture(camera);

        assertEquals(ImageEditorActivity.class.getName(), editor.getComponent().getClassName());
        Bitmap picture = pictureInEditor(editor);
        assertEquals(720, picture.getWidth());
        assertEquals(1280, picture.getHeight());
        int middle = picture.getPixel(360, 640);
        // The pixel's hex is the failure message. Blue must beat green by more than 40 levels: a
        // pixel 0x3050C0 passes, since 0xC0 = 192 and 0x50 + 40 = 120.
        assertTrue(Integer.toHexString(middle), Color.blue(middle) > Color.green(middle) + 40);
        // The sensor lies 90 degrees turned: its first corner (the stand-in's blue end) is the picture's top right.
        assertTrue(Color.red(picture.getPixel(700, 20)) + 100 < Color.red(picture.getPixel(20, 1260)));

        Intent edited = new Intent().setData(Uri.fromFile(new File("/edited.jpg")));
        // An OK result from the editor is passed straight through. The camera finishes and hands
        // the same uri back to its own caller.
        shadowOf(camera).receiveResult(editor, Activity.RESULT_OK, edited);
        assertTrue(camera.isFinishing());
        assertEquals(edited.getData(), shadowOf(camera).getResultIntent().getData());
    }

    @Test
    public void theBackCameraHasAFlashlightNoBeautyAndIsRememberedForNextTime() throws Exception {
        ActivityController<CameraActivity> first = openCamera(false);
        Activity camera = first.get();
        View flashlight = camera.findViewById(R.id.btn_flashlight);

        // One click onto the back camera shows the flashlight and turns beauty off, with its own
        // toast.
        Ui.click(camera.findViewById(R.id.btn_switch_camera));

        assertEquals(View.VISIBLE, flashlight.getVisibility());
        assertFalse(camera.findViewById(R.id.btn_beauty).isActivated());
        assertEquals("Beauty off", ShadowToast.getTextOfLatestToast());
        Ui.click(flashlight);
        assertTrue(flashlight.isActivated());
        Bitmap picture = pictureInEditor(takePicture(camera));
        int middle = picture.getPixel(360, 640);
        // Back shots come out green, so the same margin of 40 is checked the other way round.
        assertTrue(Integer.toHexString(middle), Color.green(middle) > Color.blue(middle) + 40);

        Ui.click(camera.findViewById(R.id.btn_close));
        assertTrue(camera.isFinishing());
        // The first camera is fully destroyed before a second one opens, so the two checks below
        // can only pass if the back-camera choice was stored.
        first.pause().stop().destroy();
        Activity again = openCamera(false).get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_flashlight).getVisibility());
        assertFalse(again.findViewById(R.id.btn_beauty).isActivated());
    }

    @Test
    public void anAvatarPhotoGoesToTheCropScreen() throws Exception {
        // With the avatar flag set, the same shutter leads to the crop screen instead of the
        // editor.
        Activity camera = openCamera(true).get();

        Intent crop = takePicture(camera);

        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
    }
}
