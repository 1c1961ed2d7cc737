/*
 * Supplies a MessageTempDao, consumed by both ImRepositoryFactory and MessageDaoFactory, by
 * passing a DaoSession to DatabaseModule.provideMessageTempDao.
 */
package cn.brirorel.sweet.core.database.module;

import cn.brirorel.sweet.core.database.DaoSession;
import cn.brirorel.sweet.core.database.dao.MessageTempDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessageTempDaoFactory implements Factory<MessageTempDao>  {
  private final DatabaseModule module;
  private final Provider<DaoSession> databaseProvider;

  /**
   * Null arguments are rejected here only when assertions are enabled; otherwise they fail inside
   * get().
   */
  public MessageTempDaoFactory(DatabaseModule module, Provider<DaoSession> databaseProvider) {  
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MessageTempDao get() {  
    // This class caches nothing, so each get() repeats the provider and module calls. A null
    // result throws.
    return Preconditions.checkNotNull(
        module.provideMessageTempDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageTempDao> create(DatabaseModule module, Provider<DaoSession> databaseProvider) {  
    return new MessageTempDaoFactory(module, databaseProvider);
  }
}
