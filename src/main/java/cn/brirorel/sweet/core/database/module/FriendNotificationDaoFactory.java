/*
 * Supplies a FriendNotificationDao by passing the DaoSession from its provider to
 * DatabaseModule.provideFriendNotificationDao.
 */
package cn.brirorel.sweet.core.database.module;

import cn.brirorel.sweet.core.database.DaoSession;
import cn.brirorel.sweet.core.database.dao.FriendNotificationDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FriendNotificationDaoFactory implements Factory<FriendNotificationDao>  {
  private final DatabaseModule module;
  private final Provider<DaoSession> databaseProvider;

  /**
   * The asserts only act when assertions are enabled. Without them, a null module or provider is
   * kept until get() dereferences it.
   */
  public FriendNotificationDaoFactory(DatabaseModule module, Provider<DaoSession> databaseProvider) {  
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public FriendNotificationDao get() {  
    // The session is fetched again on every call. A null DAO is turned into a NullPointerException
    // with this message.
    return Preconditions.checkNotNull(
        module.provideFriendNotificationDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FriendNotificationDao> create(DatabaseModule module, Provider<DaoSession> databaseProvider) {  
    return new FriendNotificationDaoFactory(module, databaseProvider);
  }
}
