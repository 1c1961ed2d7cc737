/*
 * Click listener that passes every click, with the clicked view, to the friend screen's
 * openAddFriend; create builds one bound to a given activity.
 */
package cn.brirorel.sweet.activity.friend;

import android.view.View;

final class FriendActivityClickListener implements View.OnClickListener {
  private final FriendActivity activity;

  private FriendActivityClickListener(FriendActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(FriendActivity activity) {
    return new FriendActivityClickListener(activity);
  }

  private static View.OnClickListener createInstance(FriendActivity activity) {
    return new FriendActivityClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    // There is no debouncing here, so each click reaches openAddFriend.
    activity.openAddFriend(view);
  }
}
