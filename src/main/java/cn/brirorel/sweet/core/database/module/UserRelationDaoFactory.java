package cn.brirorel.sweet.core.database.module;

import cn.brirorel.sweet.core.database.DaoSession;
import cn.brirorel.sweet.core.database.dao.UserRelationDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a UserRelationDao by handing the DaoSession from its provider to
 * DatabaseModule.provideUserRelationDao.
 */
public final class UserRelationDaoFactory implements Factory<UserRelationDao>  {
  private final DatabaseModule module;
  private final Provider<DaoSession> databaseProvider;

  /**
   * With assertions disabled these checks do nothing, and a null argument surfaces as a
   * NullPointerException inside get().
   */
  public UserRelationDaoFactory(DatabaseModule module, Provider<DaoSession> databaseProvider) {  
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UserRelationDao get() {  
    // Each get() fetches the session anew and calls the module again. A null DAO throws with this
    // message.
    return Preconditions.checkNotNull(
        module.provideUserRelationDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserRelationDao> create(DatabaseModule module, Provider<DaoSession> databaseProvider) {  
    return new UserRelationDaoFactory(module, databaseProvider);
  }
}
