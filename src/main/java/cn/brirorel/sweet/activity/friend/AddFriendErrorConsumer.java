package cn.brirorel.sweet.activity.friend;

/**
 * Hands each received Throwable to the activity's handleError. A value that is not a Throwable
 * fails the cast.
 */
final class AddFriendErrorConsumer implements f.d.c_2 {
  private final AddFriendActivity activity;

  private AddFriendErrorConsumer(AddFriendActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 create(AddFriendActivity activity) {
    return new AddFriendErrorConsumer(activity);
  }

  private static f.d.c_2 createPrivate(AddFriendActivity activity) {
    return new AddFriendErrorConsumer(activity);
  }

  @Override
  public void a(Object o) {
    this.activity.handleError((Throwable) o);
  }
}
