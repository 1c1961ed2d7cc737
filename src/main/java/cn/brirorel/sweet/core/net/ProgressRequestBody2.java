/*
 * Request body that reports write progress to UploadManager2 by upload key instead of to a
 * listener, so every request merged under that key sees it, and a key whose requests were all
 * cancelled makes onProgress throw IOException.
 */
package cn.brirorel.sweet.core.net;

import okhttp3.RequestBody;

import java.io.IOException;

class ProgressRequestBody2 extends ProgressRequestBody {
    final UploadManager2 manager;
    final String        uploadKey;

    ProgressRequestBody2(UploadManager2 manager,
                         RequestBody delegate,
                         ProgressListener listener,
                         String uploadKey) {
        super(delegate, listener);
        this.manager = manager;
        this.uploadKey = uploadKey;
    }

    @Override
    public void onProgress(long progress, long total) throws IOException {
        manager.notifyProgress(uploadKey, progress, total);
    }
}
