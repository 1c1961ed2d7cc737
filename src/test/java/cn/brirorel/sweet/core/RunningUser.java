package cn.brirorel.sweet.core;

/** Tests share one process: each ends by stopping the user it started, as a logout would. */
public final class RunningUser {
    private RunningUser() {
    }

    public static void stop() {
        cn.brirorel.sweet.core.net.WebSocketClient.getInstance().disconnect();
        if (UserManager.getInstance().isUserRunning()) {
            UserManager.getInstance().stopUser();
        }
    }
}
