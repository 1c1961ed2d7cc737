/*
 * Shared RxJava mapping function that turns a FriendsDao into the result of its
 * loadSelectableFriendsBasic query.
 */
package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.core.database.dao.FriendsDao;

final class FriendsDaoMapper implements rx.functions.Func1 {

  private static final FriendsDaoMapper INSTANCE = new FriendsDaoMapper();

  private FriendsDaoMapper() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(final Object dao) {
    // Input must be a FriendsDao, or the cast fails.
    return ((FriendsDao) dao).loadSelectableFriendsBasic();
  }
}
