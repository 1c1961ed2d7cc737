package cn.brirorel.sweet.core;

/** Tests share one process: each ends by stopping the user it started, as a logout would. */
public final class RunningUser {
    private RunningUser() {
    }

    public static void stop() {
        // Runs what the test left queued, such as ButterKnife's re-enabling of clicks after a debounced one.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        cn.brirorel.sweet.core.net.WebSocketClient client = cn.brirorel.sweet.core.net.WebSocketClient.getInstance();
        client.disconnect();
        // The socket closes asynchronously; a next login before then would meet the closing one.
        long end = System.currentTimeMillis() + 5000;
        while (client.isConnected() && System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        if (UserManager.getInstance().isUserRunning()) {
            UserManager.getInstance().stopUser();
        }
    }
}
