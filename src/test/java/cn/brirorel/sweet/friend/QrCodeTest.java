/*
 * Checks the QR code route. The first user's code, drawn by MyQrCodeActivity, is read back from
 * its bitmap with zxing and handed to another user's scanner through handleDecode. The scanner
 * then finishes and opens the friend search on that user. A code the app does not recognise gives
 * a toast and leaves the scanner open, and the user's own code, built with QrCodeContent.encode,
 * lists the user without an add label. The media player gets fixed media info so the scanner's
 * sound can be prepared.
 */
package cn.brirorel.sweet.friend;

import static cn.brirorel.sweet.SweetTestSupport.startNext;
import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static cn.brirorel.sweet.friend.FriendTestSupport.newUser;
import static cn.brirorel.sweet.friend.FriendTestSupport.openClickGuard;
import static cn.brirorel.sweet.friend.FriendTestSupport.switchTo;
import static cn.brirorel.sweet.friend.FriendTestSupport.texts;
import static cn.brirorel.sweet.friend.FriendTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetTestSupport;
import cn.brirorel.sweet.activity.friend.MyQrCodeActivity;
import cn.brirorel.sweet.activity.friend.SearchFriendActivity;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.model.NewFriendInfo;
import cn.brirorel.sweet.qrcode.CaptureActivity;
import cn.brirorel.sweet.qrcode.QrCodeContent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {
    @Before
    public void setUp() throws Exception {
        SweetTestSupport.server();
        openClickGuard();
        // The scanner's beep: a short sound, ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    @After
    public void tearDown() {
        RunningUser.stop();
    }

    @Test
    public void scannedFriendCodeOpensThatUserToBeAdded() throws Exception {
        newUser("13512000061", "Rae");
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        scanner.findViewById(R.id.my_code).performClick();
        Activity mine = startNext(scanner);
        assertEquals(MyQrCodeActivity.class, mine.getClass());
        // Read while the first user is still logged in, since the shown code belongs to that user.
        Result code = scan(mine.findViewById(R.id.qr_code));

        // The second user is now logged in and does the scanning.
        newUser("13512000062", "Sam");
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // Passes the decoded result straight in, skipping the camera.
        capture.handleDecode(code);
        // A recognised friend code finishes the scanner and starts the search.
        assertTrue(capture.isFinishing());
        Activity search = startNext(capture);
        assertEquals(SearchFriendActivity.class, search.getClass());
        RecyclerView results = search.findViewById(R.id.recycler_view);
        waitFor(Arrays.asList("Rae", "添加"), () -> results.getChildCount() == 1 ? texts(results.getChildAt(0)) : null, 10);
    }

    @Test
    public void ownCodeShowsMeWithoutAddButtonAndOtherCodesKeepScanning() throws Exception {
        newUser("13512000063", "Ty");
        // Logs the same account in again through the service and waits until it is online; its id
        // fills both fields of the code built below.
        int me = switchTo("13512000063");
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        capture.handleDecode(new Result("https://example.com/", null, null, BarcodeFormat.QR_CODE));
        // An unknown code only shows a toast and leaves the scanner running.
        assertFalse(capture.isFinishing());
        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());

        NewFriendInfo mine = new NewFriendInfo();
        mine.setFriendId(me);
        mine.setUserId(me);
        capture.handleDecode(new Result(QrCodeContent.encode(mine), null, null, BarcodeFormat.QR_CODE));
        RecyclerView results = startNext(capture).findViewById(R.id.recycler_view);
        // Only the name is expected: texts skips views that are not visible, so a hidden add label
        // is left out.
        waitFor(Collections.singletonList("Ty"), () -> results.getChildCount() == 1 ? texts(results.getChildAt(0)) : null, 10);
    }

    /** Reads the QR code shown in the image view with zxing, as a phone camera pointed at it would. */
    static Result scan(ImageView view) throws Exception {
        // The code image arrives later, so this waits for a bitmap drawable.
        waitUntil(() -> view.getDrawable() instanceof BitmapDrawable, 10);
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // getPixels fills ARGB ints row by row with the width as stride, the layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white; decode throws when no code is
        // found.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
    }
}
