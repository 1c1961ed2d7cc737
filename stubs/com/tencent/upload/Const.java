// Replacement for Tencent's legacy cloud storage upload SDK (qcloud-android upload.jar), which no registry serves.
package com.tencent.upload;

public final class Const {
  private Const() {
  }

  public enum FileType {
    File, Photo, Audio, Video
  }
}
