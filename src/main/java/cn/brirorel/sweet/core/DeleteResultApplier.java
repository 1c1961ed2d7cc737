/*
 * Maps each ObjectDeleteTask.CmdTaskRsp to Avatar.keepFile's result, pairing every response with
 * the File captured when the function was built.
 */
package cn.brirorel.sweet.core;

import com.tencent.upload.task.impl.ObjectDeleteTask;

import rx.functions.Func1;

import java.io.File;

final class DeleteResultApplier implements Func1 {

  private final File file;

  DeleteResultApplier(File file) {
    super();
    this.file = file;
  }

  @Override public Object call(Object response) {
    return Avatar.keepFile(file, (ObjectDeleteTask.CmdTaskRsp) response);
  }
}
