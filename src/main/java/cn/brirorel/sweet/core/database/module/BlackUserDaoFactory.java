/*
 * Dagger factory that turns a DaoSession from its provider into a BlackUserDao by calling
 * DatabaseModule.provideBlackUserDao.
 */
package cn.brirorel.sweet.core.database.module;

import cn.brirorel.sweet.core.database.DaoSession;
import cn.brirorel.sweet.core.database.dao.BlackUserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BlackUserDaoFactory implements Factory<BlackUserDao>  {
  private final DatabaseModule module;
  private final Provider<DaoSession> databaseProvider;

  /**
   * These asserts reject null arguments only when assertions are enabled. Otherwise a null is
   * stored and fails with NullPointerException at the first get().
   */
  public BlackUserDaoFactory(DatabaseModule module, Provider<DaoSession> databaseProvider) {  
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BlackUserDao get() {  
    // Each call fetches the session again and calls the module again. A null DAO becomes a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideBlackUserDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BlackUserDao> create(DatabaseModule module, Provider<DaoSession> databaseProvider) {  
    return new BlackUserDaoFactory(module, databaseProvider);
  }
}
