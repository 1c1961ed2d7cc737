/*
 * Supplies a MessageDraftDao by passing the DaoSession from its provider to
 * DatabaseModule.provideMessageDraftDao.
 */
package cn.brirorel.sweet.core.database.module;

import cn.brirorel.sweet.core.database.DaoSession;
import cn.brirorel.sweet.core.database.dao.MessageDraftDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessageDraftDaoFactory implements Factory<MessageDraftDao>  {
  private final DatabaseModule module;
  private final Provider<DaoSession> databaseProvider;

  /**
   * These asserts take effect only with assertions enabled. Without them, null arguments fail at
   * the first get().
   */
  public MessageDraftDaoFactory(DatabaseModule module, Provider<DaoSession> databaseProvider) {  
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MessageDraftDao get() {  
    // Each call fetches a session and calls the module anew. A null DAO throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideMessageDraftDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageDraftDao> create(DatabaseModule module, Provider<DaoSession> databaseProvider) {  
    return new MessageDraftDaoFactory(module, databaseProvider);
  }
}
