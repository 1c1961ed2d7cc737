package cn.brirorel.sweet.core.database.module;

import cn.brirorel.sweet.core.database.DaoSession;
import cn.brirorel.sweet.core.database.dao.RelationInfoDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a RelationInfoDao by passing the DaoSession from its provider to
 * DatabaseModule.provideRelationInfoDao.
 */
public final class RelationInfoDaoFactory implements Factory<RelationInfoDao>  {
  private final DatabaseModule module;
  private final Provider<DaoSession> databaseProvider;

  /**
   * Both asserts act only when assertions are enabled. Without them, a null module or provider
   * fails once get() uses it.
   */
  public RelationInfoDaoFactory(DatabaseModule module, Provider<DaoSession> databaseProvider) {  
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RelationInfoDao get() {  
    // Every call fetches the session again. A null DAO becomes a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.provideRelationInfoDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RelationInfoDao> create(DatabaseModule module, Provider<DaoSession> databaseProvider) {  
    return new RelationInfoDaoFactory(module, databaseProvider);
  }
}
