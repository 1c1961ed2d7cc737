/*
 * When the subscribed stream completes, posts an "update_friend_notification" event with an empty
 * argument array on the screen's core event bus.
 */
package cn.brirorel.sweet.activity.friend;

import cn.brirorel.sweet.util.DefaultSubscriber;

class UpdateFriendNotificationSubscriber extends DefaultSubscriber<Void> {
  final NewFriendActivity activity;

  UpdateFriendNotificationSubscriber(NewFriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCompleted() {
    super.onCompleted();
    activity.getCoreComponent().getEventBus().post("update_friend_notification", new Object[0]);
  }
}
