/*
 * Shared, stateless error callback that passes each Throwable to NewFriendActivity.logError.
 */
package cn.brirorel.sweet.activity.friend;

final class NewFriendErrorAction implements rx.functions.Action1 {
  private static final NewFriendErrorAction INSTANCE = new NewFriendErrorAction();

  private NewFriendErrorAction() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    NewFriendActivity.logError((Throwable) value);
  }
}
