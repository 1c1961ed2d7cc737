/*
 * Supplies a FriendsDao, the DAO type CoreComponent2.getFriendManager returns through
 * DaoComponent, by handing a DaoSession to DatabaseModule.provideFriendsDao.
 */
package cn.brirorel.sweet.core.database.module;

import cn.brirorel.sweet.core.database.DaoSession;
import cn.brirorel.sweet.core.database.dao.FriendsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FriendsDaoFactory implements Factory<FriendsDao>  {
  private final DatabaseModule module;
  private final Provider<DaoSession> databaseProvider;

  /**
   * Null arguments are caught here only when assertions are enabled; otherwise they fail at the
   * first get().
   */
  public FriendsDaoFactory(DatabaseModule module, Provider<DaoSession> databaseProvider) {  
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public FriendsDao get() {  
    // One provider call and one module call per get(). A null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideFriendsDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FriendsDao> create(DatabaseModule module, Provider<DaoSession> databaseProvider) {  
    return new FriendsDaoFactory(module, databaseProvider);
  }
}
