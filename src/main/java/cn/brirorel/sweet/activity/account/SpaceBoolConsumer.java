/*
 * RxJava callback that casts each emitted item to Boolean and passes it to
 * SpaceActivity.onUnblockResult on the activity given to create.
 */
package cn.brirorel.sweet.activity.account;


final class SpaceBoolConsumer implements rx.functions.Action1 {
  private final SpaceActivity activity;

  private SpaceBoolConsumer(SpaceActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(SpaceActivity activity) {
    return new SpaceBoolConsumer(activity);
  }

  @Override
  public void call(Object p1) {
    activity.onUnblockResult((Boolean) p1);
  }
}
