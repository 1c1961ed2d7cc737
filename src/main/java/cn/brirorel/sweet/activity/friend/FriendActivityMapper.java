/*
 * Stateless RxJava mapping step that turns a DaoComponent into the friend list through
 * FriendActivity.getFriendList.
 */
package cn.brirorel.sweet.activity.friend;

import cn.brirorel.sweet.core.component.DaoComponent;

final class FriendActivityMapper implements rx.functions.Func1 {
  /**
   * It holds no state, so one shared instance serves every stream.
   */
  private static final FriendActivityMapper INSTANCE = new FriendActivityMapper();

  private FriendActivityMapper() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object value) {
    return FriendActivity.getFriendList((DaoComponent) value);
  }
}
