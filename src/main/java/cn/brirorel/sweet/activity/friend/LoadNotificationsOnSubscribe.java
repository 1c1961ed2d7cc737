package cn.brirorel.sweet.activity.friend;

import cn.brirorel.sweet.core.UserManager;

import f.cy;

import java.util.List;

class LoadNotificationsOnSubscribe
    implements f.bi.a_2<List<NewFriendActivity.FriendRequestItem>> {
  final NewFriendActivity activity;

  LoadNotificationsOnSubscribe(NewFriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(cy<? super List<NewFriendActivity.FriendRequestItem>> subscriber) {
    // Nothing is loaded or emitted when subscriber.b() returns true; otherwise c, a_ and m_ are
    // called in that order.
    if (!subscriber.b()) {
      subscriber.c();
      subscriber.a_(
          UserManager.getRunningComponent().getDaoSession().getFriendNotificationDao().loadRequests());
      subscriber.m_();
    }
  }
}
