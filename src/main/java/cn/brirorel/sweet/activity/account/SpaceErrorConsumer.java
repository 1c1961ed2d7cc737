/*
 * RxJava error callback that casts each received value to Throwable and forwards it to
 * SpaceActivity.onRelationLoadError on the activity captured by create.
 */
package cn.brirorel.sweet.activity.account;


final class SpaceErrorConsumer implements rx.functions.Action1 {
  private final SpaceActivity activity;

  private SpaceErrorConsumer(SpaceActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(SpaceActivity activity) {
    return new SpaceErrorConsumer(activity);
  }

  @Override
  public void call(Object p1) {
    activity.onRelationLoadError((Throwable) p1);
  }
}
