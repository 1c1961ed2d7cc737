/*
 * Click listener tied to one request row. It keeps the request adapter and the row's item, and on
 * click calls the adapter's openProfile with that item and the clicked view.
 */
package cn.brirorel.sweet.activity.friend;

import android.view.View;

final class NewFriendPairClickListener implements View.OnClickListener {
  /**
   * Adapter that handles the click.
   */
  private final NewFriendActivity.FriendRequestAdapter first;

  /**
   * Item captured when the row was bound; to point the row at another item, a new listener must
   * replace this one.
   */
  private final NewFriendActivity.FriendRequestItem second;

  private NewFriendPairClickListener(NewFriendActivity.FriendRequestAdapter first,
      NewFriendActivity.FriendRequestItem second) {
    this.first = first;
    this.second = second;
  }

  public static View.OnClickListener create(NewFriendActivity.FriendRequestAdapter adapter,
      NewFriendActivity.FriendRequestItem item) {
    return new NewFriendPairClickListener(adapter, item);
  }

  private static View.OnClickListener createInstance(NewFriendActivity.FriendRequestAdapter adapter,
      NewFriendActivity.FriendRequestItem item) {
    return new NewFriendPairClickListener(adapter, item);
  }

  @Override
  public void onClick(View view) {
    first.openProfile(second, view);
  }
}
