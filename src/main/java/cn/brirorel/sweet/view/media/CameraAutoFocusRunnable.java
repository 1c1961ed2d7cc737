/*
 * Runnable that makes the camera fragment autofocus when it runs; the constructor is private, so
 * instances come only from the static of factory.
 */
package cn.brirorel.sweet.view.media;

final class CameraAutoFocusRunnable implements Runnable {

    private final Camera3DFragment fragment;

    private CameraAutoFocusRunnable(Camera3DFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable of(Camera3DFragment fragment) {
        return create(fragment);
    }

    private static Runnable create(Camera3DFragment fragment) {
        return new CameraAutoFocusRunnable(fragment);
    }

    public void run() {
        fragment.autoFocus();
    }

}
