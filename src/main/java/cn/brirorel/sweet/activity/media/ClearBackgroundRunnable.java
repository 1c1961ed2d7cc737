/*
 * Runnable that calls back into a CameraAnimationListener to paint the camera container black. The
 * listener posts one of these when its animation starts, so the colour change runs later on the
 * container's queue rather than inside the callback.
 */
package cn.brirorel.sweet.activity.media;

final class ClearBackgroundRunnable implements Runnable {

    private final CameraAnimationListener listener;

    private ClearBackgroundRunnable(CameraAnimationListener cameraAnimationListener) {
        this.listener = cameraAnimationListener;
    }

    public static Runnable create(CameraAnimationListener cameraAnimationListener) {
        return new ClearBackgroundRunnable(cameraAnimationListener);
    }

    private static Runnable createInstance(CameraAnimationListener cameraAnimationListener) {
        return new ClearBackgroundRunnable(cameraAnimationListener);
    }

    @Override // java.lang.Runnable
    public void run() {
        this.listener.clearBackground();
    }
}
