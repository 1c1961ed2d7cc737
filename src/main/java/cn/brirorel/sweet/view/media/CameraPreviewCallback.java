/*
 * Preview callback obtained through of that forwards each frame's bytes, width and height to the
 * fragment's resetAfterCapture.
 */
package cn.brirorel.sweet.view.media;

import cn.brirorel.sweet.camera.CameraController2;

final class CameraPreviewCallback implements CameraController2.PreviewCallback {

    private final Camera3DFragment fragment;

    private CameraPreviewCallback(Camera3DFragment fragment) {
        this.fragment = fragment;
    }

    public static CameraController2.PreviewCallback of(Camera3DFragment fragment) {
        return create(fragment);
    }

    private static CameraController2.PreviewCallback create(Camera3DFragment fragment) {
        return new CameraPreviewCallback(fragment);
    }

    /**
     * Nothing happens here except the forward, so all frame handling lives in the fragment.
     */
    @Override
    public void onPreviewFrame(byte[] bytes, int width, int height) {
        fragment.resetAfterCapture(bytes, width, height);
    }

}
