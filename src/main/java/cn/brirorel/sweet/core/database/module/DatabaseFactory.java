/*
 * Turns the DaoMaster from its provider into a DaoSession via DatabaseModule.provideDaoSession.
 * The DAO factories in this package take DaoSession providers as their input.
 */
package cn.brirorel.sweet.core.database.module;

import cn.brirorel.sweet.core.database.DaoMaster;
import cn.brirorel.sweet.core.database.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseFactory implements Factory<DaoSession>  {
  private final DatabaseModule module;
  private final Provider<DaoMaster> appDatabaseProvider;

  public DatabaseFactory(DatabaseModule module, Provider<DaoMaster> appDatabaseProvider) {  
    assert module != null;
    this.module = module;
    assert appDatabaseProvider != null;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public DaoSession get() {  
    // Calling get() twice asks for the DaoMaster twice and builds the session twice, unless the
    // provider caches. A null session throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideDaoSession(appDatabaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DaoSession> create(DatabaseModule module, Provider<DaoMaster> appDatabaseProvider) {  
    return new DatabaseFactory(module, appDatabaseProvider);
  }
}
