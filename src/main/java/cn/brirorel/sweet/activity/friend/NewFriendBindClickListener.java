/*
 * Click listener built for one bound request row. It captures the adapter, the request item and
 * the row's view holder, and on click calls the adapter's acceptRequest with the item, the holder
 * and the clicked view.
 */
package cn.brirorel.sweet.activity.friend;

import android.view.View;

final class NewFriendBindClickListener implements View.OnClickListener {
  /**
   * Adapter whose acceptRequest handles the click.
   */
  private final NewFriendActivity.FriendRequestAdapter first;

  /**
   * Request item shown in the row when this listener was created.
   */
  private final NewFriendActivity.FriendRequestItem second;

  /**
   * View holder of that row, passed through unchanged to acceptRequest.
   */
  private final NewFriendActivity.RequestViewHolder third;

  private NewFriendBindClickListener(NewFriendActivity.FriendRequestAdapter first,
      NewFriendActivity.FriendRequestItem second, NewFriendActivity.RequestViewHolder third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

  public static View.OnClickListener create(NewFriendActivity.FriendRequestAdapter adapter,
      NewFriendActivity.FriendRequestItem item, NewFriendActivity.RequestViewHolder holder) {
    return new NewFriendBindClickListener(adapter, item, holder);
  }

  private static View.OnClickListener createInstance(NewFriendActivity.FriendRequestAdapter adapter,
      NewFriendActivity.FriendRequestItem item, NewFriendActivity.RequestViewHolder holder) {
    return new NewFriendBindClickListener(adapter, item, holder);
  }

  @Override
  public void onClick(View view) {
    first.acceptRequest(second, third, view);
  }
}
