/*
 * Gives the upload task listener a body for every callback, each doing nothing, so a subclass
 * overrides only the upload events it needs and leaves the rest empty.
 */
package cn.brirorel.sweet.core.cloud;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;

public class UploadListenerAdapter implements IUploadTaskListener {

  @Override
  public void onUploadStateChange(ITask.TaskState state) {

  }

  @Override
  public void onUploadSucceed(FileInfo result) {

  }

  @Override
  public void onUploadFailed(int code, String msg) {

  }

  @Override
  public void onUploadProgress(long totalSize, long sendSize) {

  }
}
