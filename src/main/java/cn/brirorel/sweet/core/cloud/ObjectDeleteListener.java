/*
 * Turns delete-command callbacks into a single result for the subscriber. A failure with the
 * not-found code is reported as a normal response carrying that code and message, so deleting an
 * object that is already gone succeeds. Any other failure ends the stream with a CloudException.
 */
package cn.brirorel.sweet.core.cloud;

import FileCloud.ObjectDeleteRsp;
import FileCloud.stResult;

import com.tencent.upload.task.impl.ObjectDeleteTask;

import rx.Subscriber;

final class ObjectDeleteListener implements ObjectDeleteTask.IListener {

  final String objectName;
  final Subscriber<? super ObjectDeleteTask.CmdTaskRsp> callback;

  ObjectDeleteListener(String objectName,
      Subscriber<? super ObjectDeleteTask.CmdTaskRsp> callback) {
    this.objectName = objectName;
    this.callback = callback;
  }

  @Override
  public void onSuccess(Object result) {
    notifySuccess((ObjectDeleteTask.CmdTaskRsp) result);
  }

  public void notifySuccess(ObjectDeleteTask.CmdTaskRsp rsp) {
    callback.onNext(rsp);
    callback.onCompleted();
  }

  @Override
  public void onFailure(int code, String message) {
    if (code == CloudErrors.ERROR_CODE_NOT_FOUND) {
      // Builds a response by hand so subscribers can still read the not-found code and message
      // from its result.
      ObjectDeleteRsp rsp = new ObjectDeleteRsp();
      rsp.result = new stResult(code, message);
      callback.onNext(new ObjectDeleteTask.CmdTaskRsp(rsp));
      callback.onCompleted();
    } else {
      callback.onError(new CloudException(code, message));
    }
  }
}
