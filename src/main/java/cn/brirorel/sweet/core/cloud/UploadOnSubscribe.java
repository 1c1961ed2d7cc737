package cn.brirorel.sweet.core.cloud;

import com.tencent.upload.task.data.FileInfo;

import f.bi;
import f.cy;

final class UploadOnSubscribe implements bi.a_2 {

  private final String srcPath;
  private final String destPath;

  private UploadOnSubscribe(String srcPath, String destPath) {
    this.srcPath = srcPath;
    this.destPath = destPath;
  }

  public static bi.a_2 of(String srcPath, String destPath) {
    return new UploadOnSubscribe(srcPath, destPath);
  }

  private static bi.a_2 create(String srcPath, String destPath) {
    return new UploadOnSubscribe(srcPath, destPath);
  }

  @Override
  public void a(Object elem) {
    FileCloudUtils.doUpload(srcPath, destPath, (cy<? super FileInfo>) elem);
  }
}
