/*
 * SelectionCallback that stores a request adapter, a request item and an index. When onItemChanged
 * fires, it calls the adapter's onRequestAccepted with the item, that stored index and the
 * position it receives.
 */
package cn.brirorel.sweet.activity.friend;

final class NewFriendIndexAction implements SelectionCallback {
  private final NewFriendActivity.FriendRequestAdapter first;

  private final NewFriendActivity.FriendRequestItem second;

  /**
   * Fixed at creation; the position given later to onItemChanged is passed separately, so the two
   * values need not match.
   */
  private final int third;

  private NewFriendIndexAction(NewFriendActivity.FriendRequestAdapter first,
      NewFriendActivity.FriendRequestItem second, int third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

  public static SelectionCallback create(NewFriendActivity.FriendRequestAdapter adapter,
      NewFriendActivity.FriendRequestItem item, int index) {
    return new NewFriendIndexAction(adapter, item, index);
  }

  private static SelectionCallback createInstance(NewFriendActivity.FriendRequestAdapter adapter,
      NewFriendActivity.FriendRequestItem item, int index) {
    return new NewFriendIndexAction(adapter, item, index);
  }

  @Override
  public void onItemChanged(int position) {
    first.onRequestAccepted(second, third, position);
  }
}
