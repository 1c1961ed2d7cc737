/*
 * An RxJava mapping function that casts each item to Response and passes it, with the privacy type
 * fixed at creation, to BasePrivacySelectAct.mapPrivacyResult.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;

final class PrivacySelectFunc implements rx.functions.Func1 {

  private final int privacyType;

  private PrivacySelectFunc(int privacyType) {
    this.privacyType = privacyType;
  }

  public static rx.functions.Func1 create(int privacyType) {
    return new PrivacySelectFunc(privacyType);
  }

  @Override public Object call(Object response) {
    // Because Func1 is raw here, an item that is not a Response fails with ClassCastException at
    // run time.
    return BasePrivacySelectAct.mapPrivacyResult(privacyType, (Response) response);
  }
}
