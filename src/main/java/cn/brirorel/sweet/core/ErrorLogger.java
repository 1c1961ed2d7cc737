/*
 * Rx error action that passes each Throwable, together with the File fixed at construction, to
 * Avatar.deleteOnError.
 */
package cn.brirorel.sweet.core;

import rx.functions.Action1;

import java.io.File;

final class ErrorLogger implements Action1 {

  private final File file;

  ErrorLogger(File file) {
    super();
    this.file = file;
  }

  @Override public void call(Object throwable) {
    Avatar.deleteOnError(file, (Throwable) throwable);
  }
}
