/*
 * Shared RxJava mapping function that turns each emitted File into the result of
 * SendActivity.prepareImage.
 */
package cn.brirorel.sweet.activity.message;

import java.io.File;

final class SendFileMapper implements rx.functions.Func1 {

  private static final SendFileMapper INSTANCE = new SendFileMapper();

  private SendFileMapper() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(final Object file) {
    // Input that is not a File fails the cast.
    return SendActivity.prepareImage((File) file);
  }
}
