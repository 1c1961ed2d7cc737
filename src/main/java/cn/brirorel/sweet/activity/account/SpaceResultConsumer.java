/*
 * RxJava success callback that casts each emitted item to the app's network Response and hands it
 * to SpaceActivity.onBlogsLoaded on the captured activity.
 */
package cn.brirorel.sweet.activity.account;


final class SpaceResultConsumer implements rx.functions.Action1 {
  private final SpaceActivity activity;

  private SpaceResultConsumer(SpaceActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(SpaceActivity activity) {
    return new SpaceResultConsumer(activity);
  }

  @Override
  public void call(Object p1) {
    activity.onBlogsLoaded((cn.brirorel.sweet.core.net.Response) p1);
  }
}
