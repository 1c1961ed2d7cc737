/*
 * Runnable that holds a Camera3DActivity and calls its hideFragment when run, so that call can be
 * posted to a view or handler queue instead of being made inline. create is the public way to
 * build one.
 */
package cn.brirorel.sweet.activity.media;

final class CameraFinishRunnable implements Runnable {

    private final Camera3DActivity activity;

    private CameraFinishRunnable(Camera3DActivity camera3DActivity) {
        this.activity = camera3DActivity;
    }

    public static Runnable create(Camera3DActivity camera3DActivity) {
        return new CameraFinishRunnable(camera3DActivity);
    }

    private static Runnable createInstance(Camera3DActivity camera3DActivity) {
        return new CameraFinishRunnable(camera3DActivity);
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.hideFragment();
    }
}
