package cn.brirorel.sweet.qrcode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scan screen after five minutes without a scan. It plays no sound itself: the beep is the
 * activity's SoundPlayer.
 */
final class BeepManager {
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask;

    BeepManager(Activity activity) {
        finishTask = activity::finish;
    }

    /**
     * Starts the five minutes again.
     */
    void onDecode() {
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    void onResume() {
        onDecode();
    }

    void onPause() {
        handler.removeCallbacks(finishTask);
    }

    void shutdown() {
        handler.removeCallbacks(finishTask);
    }
}
