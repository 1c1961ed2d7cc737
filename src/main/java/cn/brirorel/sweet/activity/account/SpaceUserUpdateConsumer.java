/*
 * RxJava callback that casts each emitted item to UserInfo2 and passes it to
 * SpaceActivity.bindUserInfo on the activity captured when create ran.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.model.UserInfo2;


final class SpaceUserUpdateConsumer implements rx.functions.Action1 {
  private final SpaceActivity activity;

  private SpaceUserUpdateConsumer(SpaceActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(SpaceActivity activity) {
    return new SpaceUserUpdateConsumer(activity);
  }

  @Override
  public void call(Object p1) {
    activity.bindUserInfo((UserInfo2) p1);
  }
}
