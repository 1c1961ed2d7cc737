/*
 * SelectionCallback that pairs each reported count with the UserInfo2 captured at creation and
 * passes both to SpaceActivity.hideAddFriendButton.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.activity.friend.SelectionCallback;
import cn.brirorel.sweet.model.UserInfo2;


final class SpaceUserFriendCallback implements SelectionCallback {
  private final SpaceActivity activity;

  /**
   * Bound once in create, so every onItemChanged call on this instance refers to the same user.
   */
  private final UserInfo2 user;

  private SpaceUserFriendCallback(SpaceActivity activity, UserInfo2 user) {
    this.activity = activity;
    this.user = user;
  }

  public static SelectionCallback create(SpaceActivity activity,
      UserInfo2 user) {
    return new SpaceUserFriendCallback(activity, user);
  }

  @Override
  public void onItemChanged(int count) {
    activity.hideAddFriendButton(user, count);
  }
}
