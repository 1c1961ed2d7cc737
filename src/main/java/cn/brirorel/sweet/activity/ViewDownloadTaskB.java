/*
 * Wraps a TextView and a download result into a Runnable that calls
 * TestDownloadListener.showSucceed. This lets the success display be posted and run later.
 */
package cn.brirorel.sweet.activity;

import android.widget.TextView;

import com.tencent.download.core.DownloadResult;

final class ViewDownloadTaskB implements Runnable{
    private final TextView view;
    private final DownloadResult result;

    private ViewDownloadTaskB(TextView view, DownloadResult result) {
        this.view = view;
        this.result = result;
    }

    public static Runnable create(TextView view, DownloadResult result) {
        return new ViewDownloadTaskB(view, result);
    }

    @Override
    public void run() {
        // The fields are final, so every run of this task reports the same captured result to the
        // same view.
        TestDownloadListener.showSucceed(view, result);
    }
}
