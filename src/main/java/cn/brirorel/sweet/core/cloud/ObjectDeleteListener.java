package cn.brirorel.sweet.core.cloud;

import FileCloud.ObjectDeleteRsp;
import FileCloud.stResult;

import com.tencent.upload.task.impl.ObjectDeleteTask;

import f.cy;

final class ObjectDeleteListener implements ObjectDeleteTask.IListener {

  final String objectName;
  final cy<? super ObjectDeleteTask.CmdTaskRsp> callback;

  ObjectDeleteListener(String objectName,
      cy<? super ObjectDeleteTask.CmdTaskRsp> callback) {
    this.objectName = objectName;
    this.callback = callback;
  }

  @Override
  public void onSuccess(Object result) {
    notifySuccess((ObjectDeleteTask.CmdTaskRsp) result);
  }

  public void notifySuccess(ObjectDeleteTask.CmdTaskRsp rsp) {
    callback.a_(rsp);
    callback.m_();
  }

  @Override
  public void onFailure(int code, String message) {
    if (code == CloudErrors.ERROR_CODE_NOT_FOUND) {
      ObjectDeleteRsp rsp = new ObjectDeleteRsp();
      rsp.result = new stResult(code, message);
      callback.a_(new ObjectDeleteTask.CmdTaskRsp(rsp));
      callback.m_();
    } else {
      callback.a(new CloudException(code, message));
    }
  }
}
