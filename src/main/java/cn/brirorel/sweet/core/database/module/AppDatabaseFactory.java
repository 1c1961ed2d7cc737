/*
 * Builds a DaoMaster by taking an SQLiteDatabase from the injected provider and passing it to
 * DatabaseModule.provideSessionFactory. Its input is the type SQLiteDatabaseFactory produces, and
 * its output is the type DatabaseFactory consumes.
 */
package cn.brirorel.sweet.core.database.module;

import android.database.sqlite.SQLiteDatabase;

import cn.brirorel.sweet.core.database.DaoMaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppDatabaseFactory implements Factory<DaoMaster>  {
  private final DatabaseModule module;
  private final Provider<SQLiteDatabase> sqliteDatabaseProvider;

  public AppDatabaseFactory(DatabaseModule module, Provider<SQLiteDatabase> sqliteDatabaseProvider) {  
    assert module != null;
    this.module = module;
    assert sqliteDatabaseProvider != null;
    this.sqliteDatabaseProvider = sqliteDatabaseProvider;
  }

  @Override
  public DaoMaster get() {  
    // This class caches nothing: each get() pulls a database and calls the module again. A null
    // result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideSessionFactory(sqliteDatabaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DaoMaster> create(DatabaseModule module, Provider<SQLiteDatabase> sqliteDatabaseProvider) {  
    return new AppDatabaseFactory(module, sqliteDatabaseProvider);
  }
}
