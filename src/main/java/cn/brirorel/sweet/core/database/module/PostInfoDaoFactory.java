package cn.brirorel.sweet.core.database.module;

import cn.brirorel.sweet.core.database.DaoSession;
import cn.brirorel.sweet.core.database.dao.PostInfoDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a PostInfoDao by passing the DaoSession from its provider to
 * DatabaseModule.providePostInfoDao.
 */
public final class PostInfoDaoFactory implements Factory<PostInfoDao>  {
  private final DatabaseModule module;
  private final Provider<DaoSession> databaseProvider;

  /**
   * The asserts check for null only when assertions are enabled; otherwise a null fails at the
   * first get().
   */
  public PostInfoDaoFactory(DatabaseModule module, Provider<DaoSession> databaseProvider) {  
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PostInfoDao get() {  
    // The session and the module are called again on every get(). A null DAO throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.providePostInfoDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PostInfoDao> create(DatabaseModule module, Provider<DaoSession> databaseProvider) {  
    return new PostInfoDaoFactory(module, databaseProvider);
  }
}
