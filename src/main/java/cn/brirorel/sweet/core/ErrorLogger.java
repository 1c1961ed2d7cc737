package cn.brirorel.sweet.core;

import f.d.c_2;

import java.io.File;

/**
 * On error, hands the captured file and the Throwable to Avatar.deleteOnError.
 */
final class ErrorLogger implements c_2 {

  private final File file;

  ErrorLogger(File file) {
    super();
    this.file = file;
  }

  @Override public void a(Object throwable) {
    Avatar.deleteOnError(file, (Throwable) throwable);
  }
}
