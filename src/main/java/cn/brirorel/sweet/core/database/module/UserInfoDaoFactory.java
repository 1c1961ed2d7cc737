package cn.brirorel.sweet.core.database.module;

import cn.brirorel.sweet.core.database.DaoSession;
import cn.brirorel.sweet.core.database.dao.UserInfoDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a UserInfoDao by passing the DaoSession from its provider to
 * DatabaseModule.provideUserInfoDao.
 */
public final class UserInfoDaoFactory implements Factory<UserInfoDao>  {
  private final DatabaseModule module;
  private final Provider<DaoSession> databaseProvider;

  /**
   * Null arguments are caught here only when assertions are enabled; otherwise they fail at the
   * first get().
   */
  public UserInfoDaoFactory(DatabaseModule module, Provider<DaoSession> databaseProvider) {  
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UserInfoDao get() {  
    // One provider call and one module call per get(). A null DAO throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideUserInfoDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserInfoDao> create(DatabaseModule module, Provider<DaoSession> databaseProvider) {  
    return new UserInfoDaoFactory(module, databaseProvider);
  }
}
