/*
 * Adapts SelectionCallback to SpaceActivity: each count from onItemChanged is forwarded unchanged
 * to onAddFriendSuccess on the activity passed to create.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.activity.friend.SelectionCallback;


final class SpaceFriendCallback implements SelectionCallback {
  private final SpaceActivity activity;

  private SpaceFriendCallback(SpaceActivity activity) {
    this.activity = activity;
  }

  public static SelectionCallback create(SpaceActivity activity) {
    return new SpaceFriendCallback(activity);
  }

  @Override
  public void onItemChanged(int count) {
    activity.onAddFriendSuccess(count);
  }
}
