/*
 * Forwards upload manager events for each task in a group to that group. A success moves on to the
 * next file. A failure is passed on as a CloudException without moving on. Byte progress becomes
 * the current file's fraction, and state changes are ignored.
 */
package cn.brirorel.sweet.core.cloud;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;

class UploadTaskGroupListener implements IUploadTaskListener {

  final UploadTaskGroup group;

  UploadTaskGroupListener(UploadTaskGroup group) {
    this.group = group;
  }

  @Override
  public void onUploadStateChange(ITask.TaskState state) {

  }

  @Override
  public void onUploadSucceed(FileInfo result) {
    group.uploadNext();
  }

  @Override
  public void onUploadFailed(int code, String msg) {
    group.notifyError(new CloudException(code, msg));
  }

  @Override
  public void onUploadProgress(long totalSize, long sendSize) {
    // The float cast avoids integer division; with a totalSize of 0 the fraction becomes NaN or
    // infinity rather than an exception.
    group.notifyProgress(sendSize / (float) totalSize);
  }
}
