/*
 * Runnable, obtained only through the static of factory because its constructor is private, that
 * asks the camera fragment to autofocus each time it runs.
 */
package cn.brirorel.sweet.view.media;

final class CameraAutoFocusTask implements Runnable {

    private final Camera3DFragment fragment;

    private CameraAutoFocusTask(Camera3DFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable of(Camera3DFragment fragment) {
        return create(fragment);
    }

    private static Runnable create(Camera3DFragment fragment) {
        return new CameraAutoFocusTask(fragment);
    }

    public void run() {
        fragment.autoFocus();
    }

}
