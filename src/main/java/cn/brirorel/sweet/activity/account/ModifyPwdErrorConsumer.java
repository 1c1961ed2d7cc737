package cn.brirorel.sweet.activity.account;

import f.d.c_2;

/**
 * Holds no state and no activity, so one shared instance serves every caller.
 */
final class ModifyPwdErrorConsumer implements c_2 {
  private static final ModifyPwdErrorConsumer INSTANCE = new ModifyPwdErrorConsumer();

  private ModifyPwdErrorConsumer() {
  }

  public static c_2 getInstance() {
    return INSTANCE;
  }

  /**
   * A value that is not a Throwable throws ClassCastException.
   */
  @Override public void a(Object value) {
    ModifyPwdActivity.ignoreError((Throwable) value);
  }
}
