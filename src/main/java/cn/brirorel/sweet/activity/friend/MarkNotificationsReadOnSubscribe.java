/*
 * Observable source that, once subscribed, sets read_state to 1 in the friend_notification table
 * through the running user's database, then completes without emitting any item.
 */
package cn.brirorel.sweet.activity.friend;

import android.content.ContentValues;

import cn.brirorel.sweet.core.UserManager;

import rx.Subscriber;

class MarkNotificationsReadOnSubscribe implements rx.Observable.OnSubscribe<Void> {
  final NewFriendActivity activity;

  MarkNotificationsReadOnSubscribe(NewFriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Subscriber<? super Void> subscriber) {
    // Skipped entirely when subscriber.isUnsubscribed() returns true.
    if (!subscriber.isUnsubscribed()) {
      ContentValues values = new ContentValues();
      values.put("read_state", 1);
      // A null where clause and null arguments make the update cover every row, not only unread
      // ones.
      UserManager.getRunningComponent()
          .getDaoSession()
          .getFriendNotificationDao()
          .getDatabase()
          .update("friend_notification", values, null, null);
      // onCompleted is reached only after update returns; if update throws, completion is not
      // signalled from here.
      subscriber.onCompleted();
    }
  }
}
