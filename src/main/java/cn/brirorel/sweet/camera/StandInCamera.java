// Device stand-in: a camera with no hardware behind it (as under Robolectric, which has none): it has a front and a back facing, hands an empty NV21 preview frame every 100 ms while started, and takes a picture of a plain test image.
package cn.brirorel.sweet.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

/**
 * Used by CameraController2 when the device reports no camera.
 */
class StandInCamera extends CameraController {
    private static final int WIDTH = 1280;
    private static final int HEIGHT = 720;
    private static final int ORIENTATION = 90;
    private static final long FRAME_INTERVAL_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frameTask = this::deliverFrame;
    private boolean front = true;
    private boolean started;

    StandInCamera(Context context, Activity activity, CameraListener listener) {
        super(context, activity, listener);
    }

    @Override
    public int getCameraId() {
        return front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    @Override
    public void setDisplayOrientation(int facing) {
        front = facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        if (started) {
            open();
        }
    }

    @Override
    public void start() {
        started = true;
        open();
    }

    @Override
    public void stop() {
        started = false;
        handler.removeCallbacks(frameTask);
    }

    @Override
    public void startPreview() {
        setDisplayOrientation(front ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    @Override
    public boolean isPreviewing() {
        return true;
    }

    @Override
    public boolean isRunning() {
        return true;
    }

    @Override
    public void requestAutoFocus(Camera.AutoFocusCallback autoFocusCallback) {
        if (autoFocusCallback != null) {
            autoFocusCallback.onAutoFocus(true, null);
        }
    }

    @Override
    public void setPreviewCallback(final BitmapCallback bitmapCallback) {
        handler.post(() -> bitmapCallback.onBitmapReady(createPicture()));
    }

    private void open() {
        listener.onCameraOpened(null, ORIENTATION, front, false, WIDTH, HEIGHT);
        handler.removeCallbacks(frameTask);
        handler.postDelayed(frameTask, FRAME_INTERVAL_MS);
    }

    private void deliverFrame() {
        if (started) {
            listener.onPreviewFrame(new byte[WIDTH * HEIGHT * 3 / 2], WIDTH, HEIGHT);
            handler.postDelayed(frameTask, FRAME_INTERVAL_MS);
        }
    }

    /**
     * A gradient, blue for the front facing and green for the back, in sensor orientation.
     */
    private Bitmap createPicture() {
        Bitmap picture = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, 0, WIDTH, HEIGHT,
                front ? Color.BLUE : Color.GREEN, Color.WHITE, Shader.TileMode.CLAMP));
        new Canvas(picture).drawRect(0, 0, WIDTH, HEIGHT, paint);
        return picture;
    }
}
