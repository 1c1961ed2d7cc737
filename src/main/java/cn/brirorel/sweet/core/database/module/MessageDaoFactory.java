package cn.brirorel.sweet.core.database.module;

import cn.brirorel.sweet.core.database.DaoSession;
import cn.brirorel.sweet.core.database.dao.IMMessageRawDao;
import cn.brirorel.sweet.core.database.dao.MessageItemDao;
import cn.brirorel.sweet.core.database.dao.MessageTempDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a MessageItemDao through DatabaseModule.provideDaoManager from three inputs: a
 * DaoSession, the raw IM message DAO and the temporary message DAO. It is the only DAO factory
 * here that needs more than one provider.
 */
public final class MessageDaoFactory implements Factory<MessageItemDao>  {
  private final DatabaseModule module;
  private final Provider<DaoSession> databaseProvider;
  private final Provider<IMMessageRawDao> rawDaoProvider;
  private final Provider<MessageTempDao> tempDaoProvider;

  /**
   * All four checks run only when assertions are enabled. Otherwise any null is stored and fails
   * once get() reaches it.
   */
  public MessageDaoFactory(DatabaseModule module, Provider<DaoSession> databaseProvider, Provider<IMMessageRawDao> rawDaoProvider, Provider<MessageTempDao> tempDaoProvider) {  
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert rawDaoProvider != null;
    this.rawDaoProvider = rawDaoProvider;
    assert tempDaoProvider != null;
    this.tempDaoProvider = tempDaoProvider;
  }

  @Override
  public MessageItemDao get() {  
    // Arguments are evaluated left to right, so the session is fetched before either DAO. If any
    // provider throws, get() stops before the module is called. A null MessageItemDao throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideDaoManager(databaseProvider.get(), rawDaoProvider.get(), tempDaoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageItemDao> create(DatabaseModule module, Provider<DaoSession> databaseProvider, Provider<IMMessageRawDao> rawDaoProvider, Provider<MessageTempDao> tempDaoProvider) {  
    return new MessageDaoFactory(module, databaseProvider, rawDaoProvider, tempDaoProvider);
  }
}
