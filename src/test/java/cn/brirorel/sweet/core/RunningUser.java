package cn.brirorel.sweet.core;

/** Tests share one process: each ends by stopping the user it started, as a logout would. */
public final class RunningUser {
    private RunningUser() {
    }

    public static void stop() {
        // Runs what the test left queued, such as ButterKnife's re-enabling of clicks after a debounced one.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        cn.brirorel.sweet.core.net.WebSocketClient.getInstance().disconnect();
        if (UserManager.getInstance().isUserRunning()) {
            UserManager.getInstance().stopUser();
        }
    }
}
