/*
 * Stateless shared Rx action that casts each emitted error to Throwable and passes it to
 * ModifyPwdActivity's static ignoreError.
 */
package cn.brirorel.sweet.activity.account;

import rx.functions.Action1;

final class ModifyPwdErrorConsumer implements Action1 {
  private static final ModifyPwdErrorConsumer INSTANCE = new ModifyPwdErrorConsumer();

  private ModifyPwdErrorConsumer() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object value) {
    ModifyPwdActivity.ignoreError((Throwable) value);
  }
}
