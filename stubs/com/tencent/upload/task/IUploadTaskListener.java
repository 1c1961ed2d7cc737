// Replacement for Tencent's legacy cloud storage upload SDK (qcloud-android upload.jar), which no registry serves.
package com.tencent.upload.task;

import com.tencent.upload.task.data.FileInfo;

public interface IUploadTaskListener {
  void onUploadStateChange(ITask.TaskState state);

  void onUploadSucceed(FileInfo result);

  void onUploadFailed(int code, String msg);

  void onUploadProgress(long totalSize, long sendSize);
}
