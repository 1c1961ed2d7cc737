/*
 * Callbacks through which a camera backend reports an opened camera, with its orientation, facing
 * and preview size, and passes on each raw preview frame.
 */
package cn.brirorel.sweet.camera;

import android.hardware.Camera;

/**
 * Events of a camera backend.
 */
public interface CameraListener {
    void onPreviewFrame(byte[] data, int width, int height);

    void onCameraOpened(Camera camera, int displayOrientation, boolean front, boolean flipped,
                        int previewWidth, int previewHeight);
}
