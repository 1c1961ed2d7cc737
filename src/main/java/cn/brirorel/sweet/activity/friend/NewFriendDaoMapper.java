package cn.brirorel.sweet.activity.friend;

import cn.brirorel.sweet.core.database.dao.FriendNotificationDao;

final class NewFriendDaoMapper implements f.d.z {
  private final NewFriendActivity activity;

  private NewFriendDaoMapper(NewFriendActivity activity) {
    this.activity = activity;
  }

  public static f.d.z create(NewFriendActivity activity) {
    return new NewFriendDaoMapper(activity);
  }

  private static f.d.z createInstance(NewFriendActivity activity) {
    return new NewFriendDaoMapper(activity);
  }

  @Override
  public Object a(Object value) {
    // Input must be a FriendNotificationDao; the result of handleFriendNotification is returned
    // unchanged as the mapped value.
    return activity.handleFriendNotification((FriendNotificationDao) value);
  }
}
