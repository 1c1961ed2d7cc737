package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.activity.friend.SelectionCallback;

import java.lang.invoke.LambdaForm$Hidden;

final class SpaceFriendCallback implements SelectionCallback {
  private final SpaceActivity activity;

  private SpaceFriendCallback(SpaceActivity activity) {
    this.activity = activity;
  }

  public static SelectionCallback create(SpaceActivity activity) {
    return new SpaceFriendCallback(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void onItemChanged(int count) {
    // The count from onItemChanged is forwarded as-is to onAddFriendSuccess; no check is made on
    // its value.
    activity.onAddFriendSuccess(count);
  }
}
