package cn.brirorel.sweet.core.cloud;

import f.d.z;

import java.io.File;

final class FileNonNullFunc implements z<File, Boolean> {

  private static final FileNonNullFunc instance = new FileNonNullFunc();

  private FileNonNullFunc() {
  }

  public static z<File, Boolean> getInstance() {
    return instance;
  }

  @Override
  public Boolean a(File file) {
    return FileCloudUtils.isNonNull(file);
  }
}
