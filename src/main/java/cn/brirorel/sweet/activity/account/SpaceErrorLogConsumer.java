package cn.brirorel.sweet.activity.account;

import java.lang.invoke.LambdaForm$Hidden;

final class SpaceErrorLogConsumer implements f.d.c_2 {
  /**
   * Shared single instance, since logError is static and nothing per activity is captured.
   */
  private static final SpaceErrorLogConsumer INSTANCE = new SpaceErrorLogConsumer();

  private SpaceErrorLogConsumer() {
  }

  public static f.d.c_2 getInstance() {
    return INSTANCE;
  }

  @Override
  @LambdaForm$Hidden
  public void a(Object p1) {
    SpaceActivity.logError((Throwable) p1);
  }
}
