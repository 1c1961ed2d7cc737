/*
 * Error callback for the friend-list stream: each Throwable it receives goes to the friend
 * screen's handleError.
 */
package cn.brirorel.sweet.activity.friend;

final class FriendListErrorAction implements rx.functions.Action1 {
  private final FriendActivity activity;

  private FriendListErrorAction(FriendActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(FriendActivity activity) {
    return new FriendListErrorAction(activity);
  }

  private static rx.functions.Action1 createInstance(FriendActivity activity) {
    return new FriendListErrorAction(activity);
  }

  @Override
  public void call(Object value) {
    // Any value that is not a Throwable makes this cast throw ClassCastException.
    activity.handleError((Throwable) value);
  }
}
