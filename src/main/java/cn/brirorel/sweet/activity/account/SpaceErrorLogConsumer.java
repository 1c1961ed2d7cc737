/*
 * Stateless RxJava error callback that passes each Throwable to the static SpaceActivity.logError.
 */
package cn.brirorel.sweet.activity.account;


final class SpaceErrorLogConsumer implements rx.functions.Action1 {
  /**
   * The class holds no fields, so getInstance hands every caller this one shared object.
   */
  private static final SpaceErrorLogConsumer INSTANCE = new SpaceErrorLogConsumer();

  private SpaceErrorLogConsumer() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object p1) {
    SpaceActivity.logError((Throwable) p1);
  }
}
