/*
 * Runnable obtained through the static of factory whose only action, each time it runs, is to make
 * the camera fragment show its tips.
 */
package cn.brirorel.sweet.view.media;

final class CameraRefreshTask implements Runnable {

    private final Camera3DFragment fragment;

    private CameraRefreshTask(Camera3DFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable of(Camera3DFragment fragment) {
        return create(fragment);
    }

    private static Runnable create(Camera3DFragment fragment) {
        return new CameraRefreshTask(fragment);
    }

    public void run() {
        fragment.showTips();
    }

}
