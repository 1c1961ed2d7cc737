/*
 * Start of the database chain: asks DatabaseModule for a DaoMaster.DevOpenHelper with no inputs,
 * the type SQLiteDatabaseFactory takes.
 */
package cn.brirorel.sweet.core.database.module;

import cn.brirorel.sweet.core.database.DaoMaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseHelperFactory implements Factory<DaoMaster.DevOpenHelper>  {
  private final DatabaseModule module;

  public DatabaseHelperFactory(DatabaseModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public DaoMaster.DevOpenHelper get() {  
    // There is no provider to call, so each get() is one module call plus a null check.
    return Preconditions.checkNotNull(
        module.provideDatabaseHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DaoMaster.DevOpenHelper> create(DatabaseModule module) {  
    return new DatabaseHelperFactory(module);
  }
}
