/*
 * RxJava mapping step bound to a new-friend screen. It takes a FriendNotificationDao from the
 * stream and returns the result of the activity's handleFriendNotification, which becomes the next
 * value downstream.
 */
package cn.brirorel.sweet.activity.friend;

import cn.brirorel.sweet.core.database.dao.FriendNotificationDao;

final class NewFriendDaoMapper implements rx.functions.Func1 {
  private final NewFriendActivity activity;

  private NewFriendDaoMapper(NewFriendActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Func1 create(NewFriendActivity activity) {
    return new NewFriendDaoMapper(activity);
  }

  private static rx.functions.Func1 createInstance(NewFriendActivity activity) {
    return new NewFriendDaoMapper(activity);
  }

  @Override
  public Object call(Object value) {
    return activity.handleFriendNotification((FriendNotificationDao) value);
  }
}
