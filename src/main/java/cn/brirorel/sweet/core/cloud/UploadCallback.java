package cn.brirorel.sweet.core.cloud;

import com.tencent.upload.task.data.FileInfo;

import f.cy;

final class UploadCallback extends UploadListenerAdapter {

  final cy<? super FileInfo> callback;

  UploadCallback(cy<? super FileInfo> callback) {
    this.callback = callback;
  }

  @Override
  public void onUploadSucceed(FileInfo result) {
    callback.a_(result);
    callback.m_();
  }

  @Override
  public void onUploadFailed(int code, String msg) {
    callback.a(new CloudException(code, msg));
  }
}
