/*
 * Captures a TextView, a time and a ratio so that TestDownloadListener.showProgress can be run
 * later as a posted Runnable.
 */
package cn.brirorel.sweet.activity;

import android.widget.TextView;

final class ViewTimedTask implements Runnable{
    private final TextView view;
    private final long time;
    private final float ratio;

    private ViewTimedTask(TextView view, long time, float ratio) {
        this.view = view;
        this.time = time;
        this.ratio = ratio;
    }

    public static Runnable create(TextView view, long time, float ratio) {
        return new ViewTimedTask(view, time, ratio);
    }

    @Override
    public void run() {
        // The values are copied into final fields at creation, so later progress updates do not
        // change what this task shows.
        TestDownloadListener.showProgress(view, time, ratio);
    }
}
