/*
 * Checks the photo picker AlbumActivity over a FakeMediaStore installed before each test, with
 * external storage mounted and write permission granted. openAlbum builds the picker, with or
 * without avatar mode, and waits until its grid exists and the wait view is gone, so the scan's
 * results are on screen before any click. Each test then clicks grid or list items, reads the
 * intent the picker started from its shadow, and hands a result back with receiveResult to see
 * whether the picker finishes with it. The last tests cover a file deleted after the scan, refused
 * storage and an empty gallery.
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
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.media.AlbumActivity;
import cn.brirorel.sweet.activity.media.CameraActivity;
import cn.brirorel.sweet.activity.media.CropActivity;
import cn.brirorel.sweet.activity.media.ImageEditorActivity;
import cn.brirorel.sweet.core.RunningUser;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    /**
     * A new store is installed in each setUp; tests add their photos to it before opening the
     * picker.
     */
    private FakeMediaStore store;

    @Before
    public void setUp() {
        store = FakeMediaStore.install();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        RunningUser.stop();
    }

    /**
     * KEY_CAPTURE_AVATAR set to true makes a picked photo go to the crop screen and the camera
     * button pass the flag on, as the avatar tests check.
     */
    private static Activity openAlbum(boolean captureAvatar) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class)
                .putExtra("KEY_CAPTURE_AVATAR", captureAvatar);
        Activity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        // Waits up to 10 seconds; the grid is checked for null first, since it may not be in the
        // layout yet when the activity is set up.
        waitUntil(() -> album.findViewById(R.id.gridView) != null
                && album.findViewById(R.id.wait_view).getVisibility() == View.GONE, 10);
        return album;
    }

    private static GridView grid(Activity album) {
        return album.findViewById(R.id.gridView);
    }

    @Test
    public void pickingAPhotoOpensTheEditorAndItsResultEndsThePicker() throws Exception {
        // The third argument orders the grid: the photo added with 3000, the largest value, is
        // expected at position 0 although it was added second.
        store.addImage("1", "Camera", 1000, Color.RED);
        Uri newest = store.addImage("2", "Screenshots", 3000, Color.GREEN);
        store.addImage("1", "Camera", 2000, Color.BLUE);

        Activity album = openAlbum(false);

        assertEquals("Recent photos", ((TextView) album.findViewById(R.id.title)).getText().toString());
        GridView grid = grid(album);
        // The first screen holds all three photos from both albums.
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent editor = shadowOf(album).getNextStartedActivity();
        assertEquals(ImageEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the clicked photo's Uri as its data.
        assertEquals(newest, editor.getData());

        Intent edited = new Intent().setData(Uri.fromFile(new File("/edited.jpg")));
        // The editor's result is passed on: the picker finishes with RESULT_OK and the edited
        // file's Uri as its own result data.
        shadowOf(album).receiveResult(editor, Activity.RESULT_OK, edited);
        assertTrue(album.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertEquals(edited.getData(), shadowOf(album).getResultIntent().getData());
    }

    @Test
    public void choosingAnAlbumShowsOnlyItsPhotosUnderItsName() throws Exception {
        store.addImage("1", "Camera", 1000, Color.RED);
        store.addImage("2", "Screenshots", 3000, Color.GREEN);
        Uri camera = store.addImage("1", "Camera", 2000, Color.BLUE);
        Activity album = openAlbum(false);

        // Opens the album list, which must then be visible.
        Ui.click(album.findViewById(R.id.btn_pull_item));
        ListView albums = album.findViewById(R.id.listView);
        assertEquals(View.VISIBLE, album.findViewById(R.id.album_layout).getVisibility());
        // Three rows, though the store holds only the Camera and Screenshots albums.
        assertEquals(3, albums.getAdapter().getCount());
        // The Camera row is found by its display name, not by a fixed position, so the order of
        // the rows does not matter here.
        int cameraRow = -1;
        for (int i = 0; i < albums.getAdapter().getCount(); i++) {
            if (((cn.brirorel.sweet.view.media.album.ImagesItem) albums.getAdapter().getItem(i)).getDisplayName()
                    .equals("Camera")) {
                cameraRow = i;
            }
        }
        albums.performItemClick(null, cameraRow, cameraRow);

        assertEquals("Camera", ((TextView) album.findViewById(R.id.title)).getText().toString());
        // Only the two Camera photos remain, and the one added with 2000 comes before the one
        // added with 1000, so a click at position 0 opens it.
        assertEquals(2, grid(album).getAdapter().getCount());
        grid(album).performItemClick(null, 0, 0);
        assertEquals(camera, shadowOf(album).getNextStartedActivity().getData());
    }

    @Test
    public void aPhotoTakenFromThePickerEndsIt() throws Exception {
        // Avatar mode, with no photos in the store; only the camera button is used.
        Activity album = openAlbum(true);

        Ui.click(album.findViewById(R.id.btn_take_photo));

        Intent camera = shadowOf(album).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The avatar flag is passed on to the camera.
        assertTrue(camera.getBooleanExtra("KEY_CAPTURE_AVATAR", false));
        Intent cropped = new Intent().setData(Uri.fromFile(new File("/avatar.jpg")));
        // Whatever the camera hands back becomes the picker's result and ends it.
        shadowOf(album).receiveResult(camera, Activity.RESULT_OK, cropped);
        assertTrue(album.isFinishing());
        assertEquals(cropped.getData(), shadowOf(album).getResultIntent().getData());
    }

    @Test
    public void avatarPickingOpensTheCropScreen() throws Exception {
        Uri photo = store.addImage("1", "Camera", 1000, Color.RED);
        Activity album = openAlbum(true);

        // In avatar mode the picked photo goes to CropActivity instead of the editor.
        grid(album).performItemClick(null, 0, 0);

        Intent crop = shadowOf(album).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo, crop.getData());
    }

    @Test
    public void aPhotoDeletedSinceTheScanOpensNothing() throws Exception {
        Uri photo = store.addImage("1", "Camera", 1000, Color.RED);
        Activity album = openAlbum(false);
        // The file is removed after the scan, so the grid still shows the photo but its path no
        // longer exists.
        new File(store.pathOf(photo)).delete();

        grid(album).performItemClick(null, 0, 0);

        // Nothing is started; only a toast says so.
        assertNull(shadowOf(album).getNextStartedActivity());
        assertEquals("The picture no longer exists", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusingStorageClosesThePicker() throws Exception {
        // Denied before the picker is built, so it has to ask; openAlbum is not used, since no
        // grid will appear for it to wait for.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        // The permission request is recorded as a started activity; the picker stays open while it
        // waits for the answer.
        Intent ask = shadowOf(album).getNextStartedActivity();
        assertFalse(album.isFinishing());

        // The user's answer, as Android's permission screen hands it back.
        shadowOf(album).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
                        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[] {PackageManager.PERMISSION_DENIED}));
        // Lets the main looper handle the answer before the checks.
        ShadowLooper.idleMainLooper();

        assertTrue(album.isFinishing());
        // The picker finishes without its grid ever being shown.
        assertNull(album.findViewById(R.id.gridView));
    }

    @Test
    public void anEmptyGallerySaysSo() throws Exception {
        Activity album = openAlbum(false);

        assertEquals(View.VISIBLE, album.findViewById(R.id.no_images).getVisibility());
        // The adapter may be null when there is nothing to show, so null counts as zero photos.
        assertEquals(0, grid(album).getAdapter() == null ? 0 : grid(album).getAdapter().getCount());
    }
}
