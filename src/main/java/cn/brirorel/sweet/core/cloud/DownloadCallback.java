/*
 * Bridges downloader callbacks to an Rx subscriber. A success emits the downloaded file and then
 * completes. A cancel or a failure ends the stream with a CloudException that carries the URL.
 * Progress events fall to the adapter's empty method.
 */
package cn.brirorel.sweet.core.cloud;

import com.tencent.download.core.DownloadResult;

import rx.Subscriber;

import java.io.File;

final class DownloadCallback extends DownloadListenerAdapter {

  final Subscriber<? super File> callback;

  DownloadCallback(Subscriber<? super File> callback) {
    this.callback = callback;
  }

  @Override
  public void onDownloadCanceled(String url) {
    callback.onError(new CloudException(
        "download canceled."
            + " url="
            + url));
  }

  @Override
  public void onDownloadFailed(String url, DownloadResult result) {
    callback.onError(new CloudException(
        result.getErrorCode(),
        result.getMessage(),
        "url="
            + url));
  }

  @Override
  public void onDownloadSucceed(String url, DownloadResult result) {
    // onNext must come before onCompleted, because a completed subscriber accepts no further
    // items.
    callback.onNext(new File(result.getPath()));
    callback.onCompleted();
  }
}
