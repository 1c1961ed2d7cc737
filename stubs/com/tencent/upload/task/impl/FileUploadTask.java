// Replacement for Tencent's legacy cloud storage upload SDK (qcloud-android upload.jar), which no registry serves.
package com.tencent.upload.task.impl;

import com.tencent.upload.task.IUploadTaskListener;

import java.util.concurrent.atomic.AtomicInteger;

/** Uploads the local file srcPath to the object destPath of a bucket. */
public class FileUploadTask {
  private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

  private final int taskId = NEXT_ID.getAndIncrement();
  private final String bucket;
  private final String srcPath;
  private final String destPath;
  private final IUploadTaskListener listener;
  private String auth;

  public FileUploadTask(String bucket, String srcPath, String destPath, String attrs,
      IUploadTaskListener listener) {
    this.bucket = bucket;
    this.srcPath = srcPath;
    this.destPath = destPath;
    this.listener = listener;
  }

  public void setAuth(String sign) {
    this.auth = sign;
  }

  public int getTaskId() {
    return taskId;
  }

  public String getBucket() {
    return bucket;
  }

  public String getSrcPath() {
    return srcPath;
  }

  public String getDestPath() {
    return destPath;
  }

  public String getAuth() {
    return auth;
  }

  public IUploadTaskListener getListener() {
    return listener;
  }
}
