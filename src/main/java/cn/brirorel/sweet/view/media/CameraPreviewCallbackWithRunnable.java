/*
 * Preview callback that carries a Runnable chosen at creation. It hands that Runnable, together
 * with each frame's bytes and dimensions, to the fragment's finishPreview.
 */
package cn.brirorel.sweet.view.media;

import cn.brirorel.sweet.camera.CameraController2;

final class CameraPreviewCallbackWithRunnable implements CameraController2.PreviewCallback {

    private final Camera3DFragment fragment;
    /**
     * The Runnable is passed through as given; whether and when it runs is decided by
     * finishPreview.
     */
    private final Runnable runnable;

    private CameraPreviewCallbackWithRunnable(Camera3DFragment fragment, Runnable runnable) {
        this.fragment = fragment;
        this.runnable = runnable;
    }

    public static CameraController2.PreviewCallback of(Camera3DFragment fragment, Runnable runnable) {
        return create(fragment, runnable);
    }

    private static CameraController2.PreviewCallback create(Camera3DFragment fragment, Runnable runnable) {
        return new CameraPreviewCallbackWithRunnable(fragment, runnable);
    }

    @Override
    public void onPreviewFrame(byte[] bytes, int width, int height) {
        fragment.finishPreview(runnable, bytes, width, height);
    }

}
