package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;

/**
 * Maps a server Response to a privacy result for a fixed privacy type.
 */
final class PrivacySelectFunc implements f.d.z {

  private final int privacyType;

  private PrivacySelectFunc(int privacyType) {
    this.privacyType = privacyType;
  }

  public static f.d.z create(int privacyType) {
    return new PrivacySelectFunc(privacyType);
  }

  /**
   * Any argument that is not a Response throws ClassCastException.
   */
  @Override public Object a(Object response) {
    return BasePrivacySelectAct.mapPrivacyResult(privacyType, (Response) response);
  }
}
