package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.core.database.dao.FriendsDao;

/**
 * Stateless shared instance that returns loadSelectableFriendsBasic() for each FriendsDao it
 * receives.
 */
final class FriendsDaoMapper implements f.d.z {

  private static final FriendsDaoMapper INSTANCE = new FriendsDaoMapper();

  private FriendsDaoMapper() {
  }

  public static f.d.z getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a(final Object dao) {
    return ((FriendsDao) dao).loadSelectableFriendsBasic();
  }
}
