// Device stand-in: the scanner's camera where the device reports none (as under Robolectric, which has no camera): a
// 1280x720 preview that hands an empty (black) NV21 frame 100 ms after each request; it has no torch.
package cn.brirorel.sweet.qrcode.camera;

import android.graphics.Point;
import android.os.Handler;

/**
 * Used by CameraManager2 when Camera.getNumberOfCameras() is 0.
 */
final class StandInCamera {
    private static final int WIDTH = 1280;
    private static final int HEIGHT = 720;
    private static final long FRAME_INTERVAL_MS = 100;

    Point getPreviewSize() {
        return new Point(WIDTH, HEIGHT);
    }

    /**
     * The frame arrives as the camera's would: message.obj the NV21 bytes, arg1 and arg2 the width and height.
     */
    void requestPreviewFrame(Handler handler, int message) {
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        handler.sendMessageDelayed(handler.obtainMessage(message, WIDTH, HEIGHT, frame), FRAME_INTERVAL_MS);
    }
}
