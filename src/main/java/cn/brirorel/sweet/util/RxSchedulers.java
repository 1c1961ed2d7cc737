/*
 * Gives names to the Rx schedulers the app uses. io and background both return the I/O pool;
 * mainThread, main and ui all return the Android main thread; computation returns the CPU pool.
 */
package cn.brirorel.sweet.util;

import android.os.Handler;
import android.os.Looper;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class RxSchedulers {

    /**
     * Created once when the class loads, on the main looper, so anything posted through it runs on
     * the main thread whichever thread posts it.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private RxSchedulers() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler background() {
        return Schedulers.io();
    }

    public static Scheduler computation() {
        return Schedulers.computation();
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler main() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    public static Handler mainHandler() {
        return MAIN_HANDLER;
    }
}
