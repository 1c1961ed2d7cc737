/*
 * Upload progress callback that receives the bytes written so far and the body's total size.
 */
package cn.brirorel.sweet.core.net;

public interface ProgressListener {
    void onProgress(long bytesWritten, long totalSize);
}
