/*
 * Supplies a BlogInfoDao by passing the DaoSession from its provider to
 * DatabaseModule.provideBlogInfoDao.
 */
package cn.brirorel.sweet.core.database.module;

import cn.brirorel.sweet.core.database.DaoSession;
import cn.brirorel.sweet.core.database.dao.BlogInfoDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BlogInfoDaoFactory implements Factory<BlogInfoDao>  {
  private final DatabaseModule module;
  private final Provider<DaoSession> databaseProvider;

  public BlogInfoDaoFactory(DatabaseModule module, Provider<DaoSession> databaseProvider) {  
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BlogInfoDao get() {  
    // A second get() calls the provider and the module again; whether it yields the same session
    // depends on the provider passed in. A null DAO throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideBlogInfoDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor; every call builds a new factory.
   */
  public static Factory<BlogInfoDao> create(DatabaseModule module, Provider<DaoSession> databaseProvider) {  
    return new BlogInfoDaoFactory(module, databaseProvider);
  }
}
