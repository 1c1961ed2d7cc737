package cn.brirorel.sweet.core.database.module;

import android.database.sqlite.SQLiteDatabase;

import cn.brirorel.sweet.core.database.DaoMaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces the SQLiteDatabase step of the database chain: takes the DevOpenHelper from its
 * provider and passes it to DatabaseModule.provideDatabase. AppDatabaseFactory consumes the
 * resulting type.
 */
public final class SQLiteDatabaseFactory implements Factory<SQLiteDatabase>  {
  private final DatabaseModule module;
  private final Provider<DaoMaster.DevOpenHelper> databaseHelperProvider;

  /**
   * The asserts guard against null only with assertions enabled; otherwise a null fails in get().
   */
  public SQLiteDatabaseFactory(DatabaseModule module, Provider<DaoMaster.DevOpenHelper> databaseHelperProvider) {  
    assert module != null;
    this.module = module;
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public SQLiteDatabase get() {  
    // This class does no caching: each get() fetches a helper and calls provideDatabase again. A
    // null database throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideDatabase(databaseHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SQLiteDatabase> create(DatabaseModule module, Provider<DaoMaster.DevOpenHelper> databaseHelperProvider) {  
    return new SQLiteDatabaseFactory(module, databaseHelperProvider);
  }
}
