package cn.brirorel.sweet.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * The scanner's camera: opens it on the preview surface, hands single preview frames to the decoder and knows the
 * framing rectangle, on screen and in the preview frame. A device without a camera gets the StandInCamera.
 */
public final class CameraManager2 {
    private static final int MIN_FRAME_SIZE = 240;
    private static final int MAX_FRAME_SIZE = 1200;
    private static final int MIN_PREVIEW_PIXELS = 480 * 320;

    private final Point screenResolution;
    private Camera camera;
    private StandInCamera standInCamera;
    /**
     * The size of a preview frame as the sensor delivers it, landscape.
     */
    private Point cameraResolution;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private boolean previewing;
    private int requestedCameraId = -1;

    public CameraManager2(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Opens the requested camera, else the first back-facing one, and shows its preview on the holder's surface.
     */
    public synchronized void openCamera(SurfaceHolder holder) throws IOException {
        if (isOpen()) {
            return;
        }
        if (Camera.getNumberOfCameras() == 0) {
            standInCamera = new StandInCamera();
            cameraResolution = standInCamera.getPreviewSize();
            return;
        }
        Camera theCamera = requestedCameraId >= 0 ? Camera.open(requestedCameraId) : Camera.open();
        if (theCamera == null) {
            throw new IOException("No camera to open");
        }
        camera = theCamera;
        Camera.Parameters parameters = theCamera.getParameters();
        Camera.Size size = findBestPreviewSize(parameters);
        parameters.setPreviewSize(size.width, size.height);
        theCamera.setParameters(parameters);
        cameraResolution = new Point(size.width, size.height);
        if (isPortrait()) {
            theCamera.setDisplayOrientation(90);
        }
        theCamera.setPreviewDisplay(holder);
    }

    public synchronized void closeCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        standInCamera = null;
        previewing = false;
        framingRectInPreview = null;
    }

    public synchronized boolean isOpen() {
        return camera != null || standInCamera != null;
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
        }
        previewing = isOpen();
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
        }
        previewing = false;
    }

    /**
     * The next preview frame goes to the handler as the given message: obj the NV21 bytes, arg1 and arg2 the width
     * and height.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int message) {
        if (!previewing) {
            return;
        }
        if (camera != null) {
            final Point resolution = cameraResolution;
            camera.setOneShotPreviewCallback((data, theCamera) ->
                    handler.obtainMessage(message, resolution.x, resolution.y, data).sendToTarget());
        } else if (standInCamera != null) {
            standInCamera.requestPreviewFrame(handler, message);
        }
    }

    /**
     * Turns the torch on or off where the camera has one.
     */
    public synchronized void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    public synchronized void setCameraId(int cameraId) {
        requestedCameraId = cameraId;
    }

    /**
     * Centres a framing rectangle of this size on the screen, cut to the screen.
     */
    public synchronized void setFramingSize(int width, int height) {
        width = Math.min(width, screenResolution.x);
        height = Math.min(height, screenResolution.y);
        int left = (screenResolution.x - width) / 2;
        int top = (screenResolution.y - height) / 2;
        framingRect = new Rect(left, top, left + width, top + height);
        framingRectInPreview = null;
    }

    /**
     * Where a code must be on screen to be read: by default a centred square of 5/8 of the screen's shorter side.
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            int size = Math.min(screenResolution.x, screenResolution.y) * 5 / 8;
            size = Math.min(Math.max(size, MIN_FRAME_SIZE), MAX_FRAME_SIZE);
            setFramingSize(size, size);
        }
        return framingRect;
    }

    /**
     * The framing rectangle in preview frame pixels; null until the camera is open.
     */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect frame = getFramingRect();
            if (cameraResolution == null) {
                return null;
            }
            int screenWidth = screenResolution.x;
            int screenHeight = screenResolution.y;
            if (isPortrait()) {
                // The frame is turned a quarter against the screen: its x runs down the screen.
                framingRectInPreview = new Rect(frame.top * cameraResolution.x / screenHeight,
                        (screenWidth - frame.right) * cameraResolution.y / screenWidth,
                        frame.bottom * cameraResolution.x / screenHeight,
                        (screenWidth - frame.left) * cameraResolution.y / screenWidth);
            } else {
                framingRectInPreview = new Rect(frame.left * cameraResolution.x / screenWidth,
                        frame.top * cameraResolution.y / screenHeight,
                        frame.right * cameraResolution.x / screenWidth,
                        frame.bottom * cameraResolution.y / screenHeight);
            }
        }
        return framingRectInPreview;
    }

    /**
     * The part of a preview frame inside the framing rectangle; null when there is none.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return null;
        }
        Rect crop = new Rect(rect);
        if (!crop.intersect(0, 0, width, height)) {
            return null;
        }
        return new PlanarYUVLuminanceSource(data, width, height, crop.left, crop.top, crop.width(), crop.height(),
                false);
    }

    private boolean isPortrait() {
        return screenResolution.x < screenResolution.y;
    }

    /**
     * The supported preview size nearest to the screen's shape, the largest of those no bigger than the screen.
     */
    private Camera.Size findBestPreviewSize(Camera.Parameters parameters) {
        Camera.Size best = parameters.getPreviewSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null) {
            return best;
        }
        int screenPixels = screenResolution.x * screenResolution.y;
        double screenRatio = ratio(screenResolution.x, screenResolution.y);
        double bestDifference = Double.MAX_VALUE;
        int bestPixels = 0;
        for (Camera.Size size : sizes) {
            int pixels = size.width * size.height;
            if (pixels < MIN_PREVIEW_PIXELS || pixels > screenPixels) {
                continue;
            }
            double difference = Math.abs(ratio(size.width, size.height) - screenRatio);
            if (difference < bestDifference || difference == bestDifference && pixels > bestPixels) {
                best = size;
                bestDifference = difference;
                bestPixels = pixels;
            }
        }
        return best;
    }

    private static double ratio(int width, int height) {
        return (double) Math.max(width, height) / Math.min(width, height);
    }
}
