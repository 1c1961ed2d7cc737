package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;
import f.d.c_2;

/**
 * Hands each value to handleChangeResult on the activity given at creation.
 */
final class ModifyPwdResultConsumer implements c_2 {
  private final ModifyPwdActivity activity;

  private ModifyPwdResultConsumer(ModifyPwdActivity activity) {
    this.activity = activity;
  }

  public static c_2 create(ModifyPwdActivity activity) {
    return new ModifyPwdResultConsumer(activity);
  }

  private static c_2 createInstance(ModifyPwdActivity activity) {
    return new ModifyPwdResultConsumer(activity);
  }

  /**
   * The value must be a Response. Any other type throws ClassCastException here.
   */
  @Override public void a(Object value) {
    activity.handleChangeResult((Response) value);
  }
}
