/*
 * Wraps a TextView and a download result into a Runnable that calls
 * TestDownloadListener.showFailed. This lets the update be posted and run later, for example on
 * another thread.
 */
package cn.brirorel.sweet.activity;

import android.widget.TextView;

import com.tencent.download.core.DownloadResult;

final class ViewDownloadTaskA implements Runnable{
    private final TextView view;
    private final DownloadResult result;

    private ViewDownloadTaskA(TextView view, DownloadResult result) {
        this.view = view;
        this.result = result;
    }

    public static Runnable create(TextView view, DownloadResult result) {
        return new ViewDownloadTaskA(view, result);
    }

    @Override
    public void run() {
        // The view and result are captured at creation, so the task shows the result it was given
        // even if the caller moves on.
        TestDownloadListener.showFailed(view, result);
    }
}
