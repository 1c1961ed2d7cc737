/*
 * RxJava action that casts each value it receives to Throwable and hands it to handleError on the
 * AddFriendActivity it was created for.
 */
package cn.brirorel.sweet.activity.friend;

final class AddFriendErrorConsumer implements rx.functions.Action1 {
  private final AddFriendActivity activity;

  private AddFriendErrorConsumer(AddFriendActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(AddFriendActivity activity) {
    return new AddFriendErrorConsumer(activity);
  }

  private static rx.functions.Action1 createPrivate(AddFriendActivity activity) {
    return new AddFriendErrorConsumer(activity);
  }

  @Override
  public void call(Object o) {
    // A value that is not a Throwable fails here with ClassCastException.
    this.activity.handleError((Throwable) o);
  }
}
