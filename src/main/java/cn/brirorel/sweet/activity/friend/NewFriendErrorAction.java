package cn.brirorel.sweet.activity.friend;

final class NewFriendErrorAction implements f.d.c_2 {
  /**
   * Holds no state and errors go to the static logError, so one instance suffices.
   */
  private static final NewFriendErrorAction INSTANCE = new NewFriendErrorAction();

  private NewFriendErrorAction() {
  }

  public static f.d.c_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void a(Object value) {
    NewFriendActivity.logError((Throwable) value);
  }
}
