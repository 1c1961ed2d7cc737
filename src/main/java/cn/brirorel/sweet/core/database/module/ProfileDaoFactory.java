package cn.brirorel.sweet.core.database.module;

import cn.brirorel.sweet.core.database.DaoSession;
import cn.brirorel.sweet.core.database.dao.ProfileDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a ProfileDao by handing the DaoSession from its provider to
 * DatabaseModule.provideProfileDao.
 */
public final class ProfileDaoFactory implements Factory<ProfileDao>  {
  private final DatabaseModule module;
  private final Provider<DaoSession> databaseProvider;

  /**
   * Null checks take effect only with assertions enabled; otherwise nulls surface later in get().
   */
  public ProfileDaoFactory(DatabaseModule module, Provider<DaoSession> databaseProvider) {  
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ProfileDao get() {  
    // This class does no caching: one provider call and one module call per get(). A null DAO
    // throws.
    return Preconditions.checkNotNull(
        module.provideProfileDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProfileDao> create(DatabaseModule module, Provider<DaoSession> databaseProvider) {  
    return new ProfileDaoFactory(module, databaseProvider);
  }
}
