/*
 * Click listener that asks SpaceActivity to request friendship with one user, passing the
 * UserInfo2 fixed at creation along with the clicked view.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import cn.brirorel.sweet.model.UserInfo2;


final class SpaceUserClickListener implements View.OnClickListener {
  private final SpaceActivity activity;

  /**
   * Fixed for the life of the listener, so another user needs a new listener from create.
   */
  private final UserInfo2 user;

  private SpaceUserClickListener(SpaceActivity activity, UserInfo2 user) {
    this.activity = activity;
    this.user = user;
  }

  public static View.OnClickListener create(SpaceActivity activity,
      UserInfo2 user) {
    return new SpaceUserClickListener(activity, user);
  }

  @Override
  public void onClick(android.view.View p1) {
    activity.requestFriend(user, p1);
  }
}
