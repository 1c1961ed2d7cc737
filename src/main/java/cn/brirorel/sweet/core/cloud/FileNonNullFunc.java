/*
 * Shared stateless filter that drops null files, so loadFile's cache branch emits nothing on a
 * miss instead of null.
 */
package cn.brirorel.sweet.core.cloud;

import rx.functions.Func1;

import java.io.File;

final class FileNonNullFunc implements Func1<File, Boolean> {

  private static final FileNonNullFunc instance = new FileNonNullFunc();

  private FileNonNullFunc() {
  }

  public static Func1<File, Boolean> getInstance() {
    return instance;
  }

  @Override
  public Boolean call(File file) {
    return FileCloudUtils.isNonNull(file);
  }
}
