// Replacement for Tencent's legacy cloud storage upload SDK (qcloud-android upload.jar), which no registry serves.
package com.tencent.upload.task.impl;

import FileCloud.ObjectDeleteRsp;

import com.tencent.upload.Const;

/** Deletes the object objectName of a bucket. */
public class ObjectDeleteTask {
  private final String bucket;
  private final String objectName;
  private final IListener listener;
  private String auth;

  /**
   * The fileType and flag arguments are not kept, so they change nothing about the delete here.
   */
  public ObjectDeleteTask(Const.FileType fileType, String bucket, String objectName, int flag,
      IListener listener) {
    this.bucket = bucket;
    this.objectName = objectName;
    this.listener = listener;
  }

  public void setAuth(String sign) {
    this.auth = sign;
  }

  public String getBucket() {
    return bucket;
  }

  public String getObjectName() {
    return objectName;
  }

  public String getAuth() {
    return auth;
  }

  public IListener getListener() {
    return listener;
  }

  public interface IListener {
    void onSuccess(Object result);

    void onFailure(int code, String msg);
  }

  public static class CmdTaskRsp {
    public final ObjectDeleteRsp rsp;

    public CmdTaskRsp(ObjectDeleteRsp rsp) {
      this.rsp = rsp;
    }
  }
}
