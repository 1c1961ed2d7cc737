package cn.brirorel.sweet.activity.friend;

final class FriendListErrorAction implements f.d.c_2 {
  private final FriendActivity activity;

  private FriendListErrorAction(FriendActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 create(FriendActivity activity) {
    return new FriendListErrorAction(activity);
  }

  private static f.d.c_2 createInstance(FriendActivity activity) {
    return new FriendListErrorAction(activity);
  }

  /**
   * value must be a Throwable or the cast throws; null passes the cast and reaches handleError as
   * null.
   */
  @Override
  public void a(Object value) {
    activity.handleError((Throwable) value);
  }
}
