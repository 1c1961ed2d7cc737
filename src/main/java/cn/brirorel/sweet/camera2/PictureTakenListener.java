package cn.brirorel.sweet.camera2;

import android.hardware.Camera;

import cn.brirorel.sweet.camera.BitmapCallback;

/**
 * Picture callback that hands the result over to {@link CameraLoader}.
 */
final class PictureTakenListener implements Camera.PictureCallback {

    private final BitmapCallback listener;

    private PictureTakenListener(BitmapCallback listener) {
        this.listener = listener;
    }

    /**
     * Creates a new PictureTakenListener.
     *
     * @param listener    BitmapCallback to notify
     * @return new PictureTakenListener
     */
    public static Camera.PictureCallback create(final BitmapCallback listener) {
        return new PictureTakenListener(listener);
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {

        // The data and camera are passed on unchanged; handleTakenPicture decides what reaches the
        // BitmapCallback.
        CameraLoader.handleTakenPicture(this.listener,data,camera);
    }
}
