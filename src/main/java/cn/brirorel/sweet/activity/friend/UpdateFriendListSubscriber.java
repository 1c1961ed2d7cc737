/*
 * When the friend-list stream completes, posts an argument-free "update_friend_list" event on the
 * core event bus, then reloads user info through UserManager2. Only onCompleted is overridden
 * here.
 */
package cn.brirorel.sweet.activity.friend;

import cn.brirorel.sweet.core.UserManager2;
import cn.brirorel.sweet.model.FriendInfo;
import cn.brirorel.sweet.util.DefaultSubscriber;

import java.util.List;

class UpdateFriendListSubscriber extends DefaultSubscriber<List<FriendInfo>> {
  final FriendActivity activity;

  UpdateFriendListSubscriber(FriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCompleted() {
    super.onCompleted();
    // The event goes out before the reload starts.
    activity.getCoreComponent().getEventBus().post("update_friend_list", new Object[0]);
    UserManager2.reloadUserInfo();
  }
}
