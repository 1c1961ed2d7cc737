package cn.brirorel.sweet.core;

import com.tencent.upload.task.impl.ObjectDeleteTask;

import f.d.z;

import java.io.File;

/**
 * Maps each delete-task result, together with the captured file, through Avatar.keepFile.
 */
final class DeleteResultApplier implements z {

  private final File file;

  DeleteResultApplier(File file) {
    super();
    this.file = file;
  }

  @Override public Object a(Object response) {
    return Avatar.keepFile(file, (ObjectDeleteTask.CmdTaskRsp) response);
  }
}
