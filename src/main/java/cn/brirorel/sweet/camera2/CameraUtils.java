package cn.brirorel.sweet.camera2;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

/**
 * Utility methods for {@link android.hardware.Camera} selection.
 */
@SuppressWarnings("deprecation")
public class CameraUtils {


    /**
     * Facing and sensor orientation of a camera, filled by
     * {@link #getCameraInfo(int, CameraInfoHolder)}.
     */
    public static class CameraInfoHolder {
        /**
         * Sensor orientation in degrees, as reported by Camera.CameraInfo.
         */
        public int orientation;
        /**
         * One of the Camera.CameraInfo.CAMERA_FACING_* constants.
         */
        public int facing;
    }

    /**
     * @return {@link Camera#getNumberOfCameras()}
     */
    public static int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    /**
     * @see Camera#open(int)
     * @param cameraId the id of the camera to open
     * @return the opened camera
     */
    public static Camera openCamera(int cameraId) {
        return Camera.open(cameraId);
    }

    /**
     * @return the camera with id 0
     */
    public static Camera openDefaultCamera() {
        return Camera.open(0);
    }

    /**
     * True when at least one camera reports this facing; every call rescans all cameras.
     */
    public static boolean hasCameraFacing(int facing) {
        return findCameraIdByFacing(facing) != -1;
    }

    /**
     * @param facing {@link Camera.CameraInfo#CAMERA_FACING_BACK} or
     *           {@link Camera.CameraInfo#CAMERA_FACING_FRONT}
     * @return the first camera with the given facing
     */
    public static Camera openCameraFacing(int facing) {
        // Opens the lowest camera id with this facing, as found by findCameraIdByFacing.
        return Camera.open(findCameraIdByFacing(facing));
    }

    public static Camera openFrontCamera() {
        return openCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public static Camera openBackCamera() {
        return openCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public static boolean hasFrontCamera() {
        return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public static boolean hasBackCamera() {
        return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /**
     * Copies the facing and sensor orientation of a camera into the holder.
     *
     * @param cameraId the camera to query
     * @param output   receives the camera's facing and orientation
     */
    public static void getCameraInfo(int cameraId, CameraInfoHolder output) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);

        output.facing = cameraInfo.facing;
        output.orientation = cameraInfo.orientation;
    }

    /**
     * Query the first camera id that has the given facing
     *
     * @param facing the param facing
     * @return the first camera id with the given facing, or -1 if there is none
     */
    public static int findCameraIdByFacing(int facing) {
        int cameraId;
        int cameraCount = Camera.getNumberOfCameras();
        // One CameraInfo is reused for every id; getCameraInfo overwrites it on each pass.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

        // Ids are scanned from 0 upward, so the lowest matching id wins; with zero cameras the
        // loop never runs and -1 is returned.
        for (cameraId = 0; cameraId < cameraCount; cameraId++) {
            Camera.getCameraInfo(cameraId, cameraInfo);
            if (cameraInfo.facing == facing) {
                return cameraId;
            }
        }

        return -1;
    }




    /**
     * Sets the camera's preview display orientation. See
     * {@link #calculateDisplayOrientation(Activity, int)}
     *
     * @param activity the related activity
     * @param cameraId the camera id used to query Camera info
     * @param camera   the camera
     */
    public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        camera.setDisplayOrientation(calculateDisplayOrientation(activity, cameraId));
    }

    /**
     * <p>Calculates the correct rotation for a camera to fit the device
     * rotation. Used in normal preview mode to make the preview fill the screen,
     * for example.</p>
     * <ul>
     * <li>1. Queries the display orientation and camera sensor orientation for the specified camera
     * id.</li>
     * <li>2. Returns
     * <blockquote>
     * {@code (displayOrientation + sensorOrientation) % 360},</blockquote> for front-facing
     * cameras or
     * <blockquote>
     * {@code (sensorOrientation - displayOrientation + 360) % 360}</blockquote> for other
     * cameras.
     * </li>
     * </ul>
     *
     * @param activity the related activity
     * @param cameraId the camera id used to query Camera info
     * @see Camera#setDisplayOrientation(int)
     */
    public static int calculateDisplayOrientation(Activity activity, int cameraId) {
        // Converts the activity's rotation constant to degrees, then combines it with the sensor
        // orientation of this camera.
        return calculateDisplayOrientation(getDisplayOrientation(activity), cameraId);
    }

    /**
     * Get the display orientation angle of device. The returned angle is in 0, 90, 180, and 270
     *
     * @param activity the related activity
     */
    private static int getDisplayOrientation(Activity activity) {
        // getRotation returns a Surface.ROTATION_* constant, not an angle, so it is mapped to
        // degrees below.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        // Any value outside the four constants leaves degrees at 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        return degrees;
    }

    /**
     * Calculate the display orientation angle of specified camera. The returned angle is in 0, 90,
     * 180, and 270
     *
     * @param displayOrientation the display orientation of device
     * @param cameraId           camera id
     */
    private static int calculateDisplayOrientation(int displayOrientation, int cameraId) {
        CameraInfoHolder cameraInfoHolder = new CameraInfoHolder();
        getCameraInfo(cameraId, cameraInfoHolder);
        if (cameraInfoHolder.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: the angles add. Example: sensor 270, display 90 gives 360 % 360 = 0.
            return (cameraInfoHolder.orientation + displayOrientation) % 360;
        } else {
            // Back camera: the angles subtract, and adding 360 keeps the dividend non-negative
            // because Java's % keeps its sign. Example: sensor 90, display 270 gives (90 - 270 +
            // 360) % 360 = 180.
            return (cameraInfoHolder.orientation - displayOrientation + 360) % 360;
        }
    }

}
