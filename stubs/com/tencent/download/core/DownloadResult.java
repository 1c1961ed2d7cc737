// Replacement for Tencent's legacy cloud storage download SDK (qcloud-android download.jar), which no registry serves.
package com.tencent.download.core;

public class DownloadResult {
  private final int errorCode;
  private final String message;
  private final String path;

  public DownloadResult(int errorCode, String message, String path) {
    this.errorCode = errorCode;
    this.message = message;
    this.path = path;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public String getMessage() {
    return message;
  }

  public String getPath() {
    return path;
  }
}
