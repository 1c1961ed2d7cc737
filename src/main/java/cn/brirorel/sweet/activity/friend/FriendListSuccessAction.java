/*
 * Success callback for the friend-list stream: the emitted value, a list of FriendInfo, is handed
 * to the friend screen's updateFriendList.
 */
package cn.brirorel.sweet.activity.friend;

import cn.brirorel.sweet.model.FriendInfo;

import java.util.List;

final class FriendListSuccessAction implements rx.functions.Action1 {
  private final FriendActivity activity;

  private FriendListSuccessAction(FriendActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(FriendActivity activity) {
    return new FriendListSuccessAction(activity);
  }

  private static rx.functions.Action1 createInstance(FriendActivity activity) {
    return new FriendListSuccessAction(activity);
  }

  @Override
  public void call(Object value) {
    // Only the cast to List is checked at runtime; the element type is erased, so it is not
    // verified here.
    activity.updateFriendList((List<FriendInfo>) value);
  }
}
