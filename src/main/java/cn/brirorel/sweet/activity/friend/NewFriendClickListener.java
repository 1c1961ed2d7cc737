/*
 * Click listener that passes every click, with the clicked view, to the new-friend screen's
 * onAddFriendClick; create builds one bound to a given activity.
 */
package cn.brirorel.sweet.activity.friend;

import android.view.View;

final class NewFriendClickListener implements View.OnClickListener {
  private final NewFriendActivity activity;

  private NewFriendClickListener(NewFriendActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(NewFriendActivity activity) {
    return new NewFriendClickListener(activity);
  }

  private static View.OnClickListener createInstance(NewFriendActivity activity) {
    return new NewFriendClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onAddFriendClick(view);
  }
}
