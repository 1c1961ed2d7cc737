/*
 * Drives a legacy android.hardware.Camera behind the CameraController base. The constructor
 * records the first front and back camera ids. start opens the current slot's camera, and
 * startPreview switches to the other slot by releasing the open camera and reopening.
 * openCameraIndex sets focus mode and preview size, allocates OpenCV buffers, computes orientation
 * and notifies the listener. Capture goes through setPreviewCallback: either an immediate
 * takePicture or autofocus first via AutoFocusListener, with PictureTakenListener decoding the
 * result. Face detection reports back through FaceDetectionHandler into onFacesDetected.
 */
package cn.brirorel.sweet.camera2;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Build;

import java.util.List;

import org.opencv.android.OpenCVLoader;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import cn.brirorel.sweet.camera.BitmapCallback;
import cn.brirorel.sweet.camera.CameraController;
import cn.brirorel.sweet.camera.CameraListener;
import cn.brirorel.sweet.camera.CameraParams;

public class CameraLoader extends CameraController {
    private static final String TAG = "CameraLoader";
    private static final int FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    private static final int FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Index 0 holds the front camera id and index 1 the back camera id; either is -1 when no
     * camera has that facing.
     */
    private final int[] cameraIds;
    /**
     * Slot into cameraIds of the active camera; it starts at the front slot.
     */
    private int cameraIndex = 0;
    private Camera camera;
    /**
     * Single-channel buffer of height * 3/2 rows by width columns, the size of a YUV 4:2:0 preview
     * frame; it is reallocated on each open.
     */
    private Mat yuvBuffer;
    private Mat rgbMat;
    private Size previewSize;


    public CameraLoader(Context context, Activity activity, CameraListener listener) {
        super(context, activity, listener);
        // Loads the OpenCV native library, which must happen before openCameraIndex creates Mat
        // objects.
        OpenCVLoader.initLocal();
        int back = CameraUtils.findCameraIdByFacing(FACING_BACK);
        int front = CameraUtils.findCameraIdByFacing(FACING_FRONT);
        cameraIds = new int[] {front, back} ;
    }

    @Override
    public void onPreviewFrame(byte[] data, int width, int height) {
        super.onPreviewFrame(data, width, height);
        listener.onPreviewFrame(data, width, height);

    }

    private int getCurrentCameraIndex() {
        return cameraIds[cameraIndex];
    }

    @Override
    public void start() {
        // This is a camera id, not a slot; when the current slot has no camera (-1), startPreview
        // tries the other slot instead.
        int index = getCurrentCameraIndex();
        if (index >= 0) {
            openCameraIndex(index);
        } else {
            startPreview();
        }
    }

    @Override
    public void stop() {
        resetState();
    }

    @Override
    public boolean isRunning() {
        return cameraIds[0] >= 0;
    }

    @Override
    public boolean isPreviewing() {
        return cameraIds[1] >= 0;
    }

    @Override
    public void startPreview() {
        // Toggles between the two slots, (0+1)%2=1 and (1+1)%2=0; if the other slot is -1, nothing
        // changes and the open camera stays.
        int index = (cameraIndex + 1) % cameraIds.length;
        int camIndex = cameraIds[index];

        if (camIndex >= 0) {
            cameraIndex = index;
            // The open camera must be released before another one can be opened.
            resetState();
            openCameraIndex(camIndex);
        }
    }

    @Override
    public void requestAutoFocus(Camera.AutoFocusCallback callback) {
        try {
            if (camera != null) {
                // Any exception from autoFocus is swallowed, so the callback may never fire.
                camera.autoFocus(callback);
            }
        } catch (Throwable ignore) {
            //ignore
        }
    }

    @Override
    public void setTorch(boolean on) {
        if (camera != null) {
            // Read-modify-write: parameters are fetched, changed and written back as a whole.
            Camera.Parameters parameters = camera.getParameters();
            CameraParams.setTorch(parameters, on);
            camera.setParameters(parameters);
        }
    }

    @Override
    public List<String> getSupportedModes() {
        if (camera != null) {
            return camera.getParameters().getSupportedFlashModes();
        }
        // Returns null when no camera is open.
        return null;
    }

    @Override
    public int getCameraId() {
        return (cameraIndex == 0) ? 1 : 0;
    }

    @Override
    public void setDisplayOrientation(int degrees) {

        // A value of 1 selects slot 0 (front), anything else slot 1; with a camera open, a
        // different slot makes startPreview toggle and reopen, otherwise only the slot is recorded
        // for the next start.
        int index = (degrees == 1) ? 0 : 1;
        if (cameraIndex != index && camera != null) {
            startPreview();
        } else {
            cameraIndex = index;
        }
    }

    @Override
    public void setPreviewCallback(BitmapCallback BitmapCallback) {
        // Requires an open camera. Under continuous-picture focus the shot is taken at once;
        // otherwise autofocus runs first and AutoFocusListener triggers the shot.
        final Camera.PictureCallback callback = PictureTakenListener.create(BitmapCallback);
        String focusMode = camera.getParameters().getFocusMode();
        if (focusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            camera.takePicture(null, null, callback);
        } else {
            camera.autoFocus(AutoFocusListener.create(this, callback));
        }

    }


    static void handleTakenPicture(BitmapCallback BitmapBitmapCallback, byte[] data, Camera camera) {
        // The bytes are the JPEG from takePicture; BitmapFactory returns null for undecodable
        // data, and that null is handed on.
        BitmapBitmapCallback.onBitmapReady(BitmapFactory.decodeByteArray(data, 0, data.length));
    }

    void takePictureAfterFocus(Camera.PictureCallback callback, boolean success, Camera camera) {
        // Uses the field camera rather than the callback's camera argument.
        this.camera.takePicture(null, null, callback);
    }

    /**
     * Returns the first supported preview size with a height of 720, or else the widest one.
     */
    protected Size chooseSupportedPreviewSize() {
        // Index 0 seeds the widest candidate and is tested for height 720 like the others. Example: for
        // [640x480, 1920x1080, 1280x720], 1280x720 is returned. When no size has height 720, ties
        // on width keep the earlier size.
        if (camera != null) {
            List<Camera.Size> sizeList = camera.getParameters().getSupportedPreviewSizes();

            Camera.Size bestSize = sizeList.get(0);
            for (int i = 0; i < sizeList.size(); i++) {
                if (bestSize.width < (sizeList.get(i).width)) {
                    bestSize = sizeList.get(i);
                }

                if (sizeList.get(i).height == 720) {
                    return new Size(sizeList.get(i).width, sizeList.get(i).height);
                }
            }
            return new Size(bestSize.width, bestSize.height);
        }

        return null;
    }


    private Camera.Face[] faces;
    /**
     * Largest face count the open camera reports, reset to 0 on release so face detection is not
     * started without a camera.
     */
    private int maxFaces;

    @Override
    public boolean isSupported() {
        // Starts detection only when the base-class state is nonzero, the camera supports faces
        // and the SDK is below M; clearing state makes later calls return false until it is set
        // again.
        if (state != 0 && maxFaces > 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            state = 0;
            camera.setFaceDetectionListener(FaceDetectionHandler.create(this));
            camera.startFaceDetection();
            return true;
        }
        return false;
    }

    final void onFacesDetected(Camera.Face[] faces, Camera camera) {
        this.faces = faces;
    }

    private void openCameraIndex(int camIndex) {
        // On failure this is null and all setup below is skipped.
        camera = openCameraSafely(camIndex);
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            // The focus mode chosen here decides which capture path setPreviewCallback takes.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }

            // The size is chosen before setParameters so it is applied in the same call.
            previewSize = chooseSupportedPreviewSize();
            parameters.setPreviewSize((int) previewSize.width, (int) previewSize.height);
            camera.setParameters(parameters);

            // For 1280x720: 720 + 360 = 1080 rows by 1280 columns.
            int bufferSize = (int) previewSize.height + (int) previewSize.height / 2;
            yuvBuffer = new Mat(bufferSize, (int) previewSize.width, org.opencv.core.CvType.CV_8UC1);
            rgbMat = new Mat();

            orientation = CameraUtils.calculateDisplayOrientation(getActivity(), getCurrentCameraIndex());

            // The listener receives the display orientation angle in this argument.
            int facing = orientation;
            CameraUtils.CameraInfoHolder info = new CameraUtils.CameraInfoHolder();
            CameraUtils.getCameraInfo(getCurrentCameraIndex(), info);
            boolean front = (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);


            if (listener != null) {
                listener.onCameraOpened(camera, facing, front, false, (int) previewSize.width, (int) previewSize.height);
            }
            maxFaces = parameters.getMaxNumDetectedFaces();
        }
    }

    private Camera openCameraSafely(int camIndex) {
        Camera result = null;
        try {
            result = CameraUtils.openCamera(camIndex);
        } catch (Exception e) {
            // The exception is printed and null is returned.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void resetState() {
        super.resetState();
        if (camera != null) {
            // Preview is stopped and the callback cleared before release, then the reference is
            // dropped so later calls see no camera.
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
            maxFaces = 0;
        }
    }

    @Override
    public void release() {
        if (camera != null) {
            camera.startPreview();
        }
    }
}
