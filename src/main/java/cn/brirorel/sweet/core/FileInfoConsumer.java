/*
 * Rx action that forwards each emitted FileInfo to Avatar.onUploaded, preceded by the int index
 * and the File that were fixed when the action was created.
 */
package cn.brirorel.sweet.core;

import com.tencent.upload.task.data.FileInfo;

import rx.functions.Action1;

import java.io.File;

final class FileInfoConsumer implements Action1 {

  private final int index;
  private final File file;

  FileInfoConsumer(int index, File file) {
    super();
    this.index = index;
    this.file = file;
  }

  @Override public void call(Object fileInfo) {
    Avatar.onUploaded(index, file, (FileInfo) fileInfo);
  }
}
