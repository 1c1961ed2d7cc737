/*
 * Supplies an IMMessageRawDao, a type consumed by both ImRepositoryFactory and MessageDaoFactory,
 * by passing a DaoSession to DatabaseModule.provideIMMessageRawDao.
 */
package cn.brirorel.sweet.core.database.module;

import cn.brirorel.sweet.core.database.DaoSession;
import cn.brirorel.sweet.core.database.dao.IMMessageRawDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IMMessageRawDaoFactory implements Factory<IMMessageRawDao>  {
  private final DatabaseModule module;
  private final Provider<DaoSession> databaseProvider;

  /**
   * When assertions are disabled these checks do nothing, and a null argument fails later inside
   * get().
   */
  public IMMessageRawDaoFactory(DatabaseModule module, Provider<DaoSession> databaseProvider) {  
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public IMMessageRawDao get() {  
    // This class does no caching: every get() fetches the session and asks the module again. A
    // null DAO throws.
    return Preconditions.checkNotNull(
        module.provideIMMessageRawDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IMMessageRawDao> create(DatabaseModule module, Provider<DaoSession> databaseProvider) {  
    return new IMMessageRawDaoFactory(module, databaseProvider);
  }
}
