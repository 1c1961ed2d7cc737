/*
 * Adapts the legacy camera's auto-focus callback so that, once focusing ends, the owning loader
 * takes a picture with the stored picture callback.
 */
package cn.brirorel.sweet.camera2;

import android.hardware.Camera;

final class AutoFocusListener implements Camera.AutoFocusCallback{
    private final CameraLoader loader;
    private final Camera.PictureCallback callback;

    private AutoFocusListener(CameraLoader loader, Camera.PictureCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    public static Camera.AutoFocusCallback create(CameraLoader loader, Camera.PictureCallback callback) {
        return new AutoFocusListener(loader,callback);
    }
    @Override
    public void onAutoFocus(boolean success, Camera camera) {

        // The picture is taken whether or not focusing succeeded.
        loader.takePictureAfterFocus(callback, success,camera);
    }
}
