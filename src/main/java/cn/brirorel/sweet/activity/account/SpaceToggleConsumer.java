/*
 * RxJava callback that casts each emitted item to Boolean and passes it to
 * SpaceActivity.onBlockedResult on the activity captured by create.
 */
package cn.brirorel.sweet.activity.account;


final class SpaceToggleConsumer implements rx.functions.Action1 {
  private final SpaceActivity activity;

  private SpaceToggleConsumer(SpaceActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(SpaceActivity activity) {
    return new SpaceToggleConsumer(activity);
  }

  @Override
  public void call(Object p1) {
    activity.onBlockedResult((Boolean) p1);
  }
}
