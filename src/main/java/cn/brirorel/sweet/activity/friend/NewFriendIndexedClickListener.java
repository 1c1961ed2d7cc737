/*
 * Click listener that carries a request adapter, a request item and an index fixed at creation. On
 * click it calls the adapter's sendFriendRequest with the item, that index and the clicked view.
 */
package cn.brirorel.sweet.activity.friend;

import android.view.View;

final class NewFriendIndexedClickListener implements View.OnClickListener {
  private final NewFriendActivity.FriendRequestAdapter first;

  private final NewFriendActivity.FriendRequestItem second;

  /**
   * A final copy taken at creation; it does not follow later changes to the list unless a new
   * listener replaces this one.
   */
  private final int third;

  private NewFriendIndexedClickListener(NewFriendActivity.FriendRequestAdapter first,
      NewFriendActivity.FriendRequestItem second, int third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

  public static View.OnClickListener create(NewFriendActivity.FriendRequestAdapter adapter,
      NewFriendActivity.FriendRequestItem item, int index) {
    return new NewFriendIndexedClickListener(adapter, item, index);
  }

  private static View.OnClickListener createInstance(NewFriendActivity.FriendRequestAdapter adapter,
      NewFriendActivity.FriendRequestItem item, int index) {
    return new NewFriendIndexedClickListener(adapter, item, index);
  }

  @Override
  public void onClick(View view) {
    first.sendFriendRequest(second, third, view);
  }
}
