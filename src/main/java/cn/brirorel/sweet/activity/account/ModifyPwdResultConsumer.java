/*
 * Rx action bound to one ModifyPwdActivity that casts each emitted value to Response and hands it
 * to that activity's handleChangeResult; a non-Response value throws ClassCastException.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;
import rx.functions.Action1;

final class ModifyPwdResultConsumer implements Action1 {
  private final ModifyPwdActivity activity;

  private ModifyPwdResultConsumer(ModifyPwdActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ModifyPwdActivity activity) {
    return new ModifyPwdResultConsumer(activity);
  }

  private static Action1 createInstance(ModifyPwdActivity activity) {
    return new ModifyPwdResultConsumer(activity);
  }

  @Override public void call(Object value) {
    activity.handleChangeResult((Response) value);
  }
}
