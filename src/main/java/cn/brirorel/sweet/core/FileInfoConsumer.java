package cn.brirorel.sweet.core;

import com.tencent.upload.task.data.FileInfo;

import f.d.c_2;

import java.io.File;

/**
 * Upload success handler: passes captured index, local file and returned FileInfo to
 * Avatar.onUploaded.
 */
final class FileInfoConsumer implements c_2 {

  private final int index;
  private final File file;

  FileInfoConsumer(int index, File file) {
    super();
    this.index = index;
    this.file = file;
  }

  @Override public void a(Object fileInfo) {
    Avatar.onUploaded(index, file, (FileInfo) fileInfo);
  }
}
