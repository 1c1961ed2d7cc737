/*
 * Bridges one upload task's callbacks to an Rx subscriber: a success emits the file info and then
 * completes, and a failure ends with a CloudException holding the code and message. Other events
 * are left to UploadListenerAdapter.
 */
package cn.brirorel.sweet.core.cloud;

import com.tencent.upload.task.data.FileInfo;

import rx.Subscriber;

final class UploadCallback extends UploadListenerAdapter {

  final Subscriber<? super FileInfo> callback;

  UploadCallback(Subscriber<? super FileInfo> callback) {
    this.callback = callback;
  }

  @Override
  public void onUploadSucceed(FileInfo result) {
    callback.onNext(result);
    callback.onCompleted();
  }

  @Override
  public void onUploadFailed(int code, String msg) {
    callback.onError(new CloudException(code, msg));
  }
}
