/*
 * Main-looper handler that turns DownloadManager progress messages into onProgress calls.
 */
package cn.brirorel.sweet.core.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DownloadHandler extends Handler {

    final DownloadManager manager;

    DownloadHandler(DownloadManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what == 1, the manager's MSG_PROGRESS, is handled. arg1 holds the percent and obj
        // the request. Cancellation is checked again because cancel may run after the message was
        // queued.
        switch (msg.what) {
            // progress update
            case 1: {
                DownloadManager.DownloadRequest request = (DownloadManager.DownloadRequest) msg.obj;
                if (!request.isCanceled()) {
                    request.onProgress(msg.arg1);
                }
                break;
            }
        }
    }
}
