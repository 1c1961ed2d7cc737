// Replacement for Tencent's legacy cloud storage upload SDK (qcloud-android upload.jar), which no registry serves.
package com.tencent.upload.task;

public interface ITask {
  enum TaskState {
    WAITING, SENDING, SUCCEED, FAILED, PAUSE, CANCEL
  }
}
