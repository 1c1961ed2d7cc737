package cn.brirorel.sweet.camera2;

import android.hardware.Camera;

/**
 * FaceDetectionListener that forwards detected faces to a {@link CameraLoader}.
 */
final class FaceDetectionHandler implements Camera.FaceDetectionListener {

    private final CameraLoader loader;

    private FaceDetectionHandler(CameraLoader loader) {
        this.loader = loader;
    }

    /**
     * Creates a new FaceDetectionListener.
     *
     * @param holder    the CameraLoader to notify
     * @return new FaceDetectionListener
     */
    public static Camera.FaceDetectionListener create(final CameraLoader holder) {
        return new FaceDetectionHandler(holder);
    }


    @Override
    public void onFaceDetection(Camera.Face[] faces, Camera camera) {
        // Each callback replaces the faces array stored in the loader; earlier results are not
        // kept.
        loader.onFacesDetected(faces, camera);
    }
}
