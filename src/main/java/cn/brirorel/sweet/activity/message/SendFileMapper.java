package cn.brirorel.sweet.activity.message;

import java.io.File;

/**
 * Stateless, so one shared instance maps each File through prepareImage.
 */
final class SendFileMapper implements f.d.z {

  private static final SendFileMapper INSTANCE = new SendFileMapper();

  private SendFileMapper() {
  }

  public static f.d.z getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a(final Object file) {
    return SendActivity.prepareImage((File) file);
  }
}
