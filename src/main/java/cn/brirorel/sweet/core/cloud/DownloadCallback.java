package cn.brirorel.sweet.core.cloud;

import com.tencent.download.core.DownloadResult;

import f.cy;

import java.io.File;

final class DownloadCallback extends DownloadListenerAdapter {

  final cy<? super File> callback;

  DownloadCallback(cy<? super File> callback) {
    this.callback = callback;
  }

  @Override
  public void onDownloadCanceled(String url) {
    callback.a(new CloudException(
        "download canceled."
            + " url="
            + url));
  }

  @Override
  public void onDownloadFailed(String url, DownloadResult result) {
    callback.a(new CloudException(
        result.getErrorCode(),
        result.getMessage(),
        "url="
            + url));
  }

  @Override
  public void onDownloadSucceed(String url, DownloadResult result) {
    callback.a_(new File(result.getPath()));
    callback.m_();
  }
}
