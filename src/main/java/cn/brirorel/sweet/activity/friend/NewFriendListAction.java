/*
 * Stream callback that hands each emitted list of friend request items to the new-friend screen's
 * setRequests.
 */
package cn.brirorel.sweet.activity.friend;

import java.util.List;

final class NewFriendListAction implements rx.functions.Action1 {
  private final NewFriendActivity activity;

  private NewFriendListAction(NewFriendActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(NewFriendActivity activity) {
    return new NewFriendListAction(activity);
  }

  private static rx.functions.Action1 createInstance(NewFriendActivity activity) {
    return new NewFriendListAction(activity);
  }

  @Override
  public void call(Object value) {
    // Only the cast to List is checked at runtime; the element type is erased, so it is not
    // verified here.
    activity.setRequests((List<NewFriendActivity.FriendRequestItem>) value);
  }
}
