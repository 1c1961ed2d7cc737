/*
 * RxJava error callback that casts each received value to Throwable and forwards it to
 * SpaceActivity.onBlogsLoadError on the captured activity.
 */
package cn.brirorel.sweet.activity.account;


final class SpaceFailureConsumer implements rx.functions.Action1 {
  private final SpaceActivity activity;

  private SpaceFailureConsumer(SpaceActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(SpaceActivity activity) {
    return new SpaceFailureConsumer(activity);
  }

  @Override
  public void call(Object p1) {
    activity.onBlogsLoadError((Throwable) p1);
  }
}
