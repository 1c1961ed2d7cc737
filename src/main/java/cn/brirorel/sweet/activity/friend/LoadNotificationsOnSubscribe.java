package cn.brirorel.sweet.activity.friend;

import cn.brirorel.sweet.core.UserManager;

import rx.Subscriber;

import java.util.List;

class LoadNotificationsOnSubscribe
    implements rx.Observable.OnSubscribe<List<NewFriendActivity.FriendRequestItem>> {
  final NewFriendActivity activity;

  LoadNotificationsOnSubscribe(NewFriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Subscriber<? super List<NewFriendActivity.FriendRequestItem>> subscriber) {
    // Nothing is loaded or emitted when subscriber.isUnsubscribed() returns true; otherwise onStart, onNext and onCompleted are
    // called in that order.
    if (!subscriber.isUnsubscribed()) {
      subscriber.onStart();
      subscriber.onNext(
          UserManager.getRunningComponent().getDaoSession().getFriendNotificationDao().loadRequests());
      subscriber.onCompleted();
    }
  }
}
