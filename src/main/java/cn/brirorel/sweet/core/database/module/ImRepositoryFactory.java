/*
 * Builds the IMMessageStore from the raw and the temporary message DAOs via
 * ManagerModule.provideImRepository, which creates an IMSessionImpl for the module's user id.
 * ImManagerFactory takes this store type as its input.
 */
package cn.brirorel.sweet.core.database.module;

import cn.brirorel.sweet.core.database.dao.IMMessageRawDao;
import cn.brirorel.sweet.core.database.dao.MessageTempDao;
import cn.brirorel.sweet.core.im.IMMessageStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImRepositoryFactory implements Factory<IMMessageStore>  {
  private final ManagerModule module;
  private final Provider<IMMessageRawDao> rawDaoProvider;
  private final Provider<MessageTempDao> tempDaoProvider;

  /**
   * Null checks apply only with assertions enabled. Otherwise a null provider fails when get()
   * first calls it.
   */
  public ImRepositoryFactory(ManagerModule module, Provider<IMMessageRawDao> rawDaoProvider, Provider<MessageTempDao> tempDaoProvider) {  
    assert module != null;
    this.module = module;
    assert rawDaoProvider != null;
    this.rawDaoProvider = rawDaoProvider;
    assert tempDaoProvider != null;
    this.tempDaoProvider = tempDaoProvider;
  }

  @Override
  public IMMessageStore get() {  
    // The raw DAO is fetched first, then the temp DAO. A null store throws NullPointerException
    // with this message.
    return Preconditions.checkNotNull(
        module.provideImRepository(rawDaoProvider.get(), tempDaoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IMMessageStore> create(ManagerModule module, Provider<IMMessageRawDao> rawDaoProvider, Provider<MessageTempDao> tempDaoProvider) {  
    return new ImRepositoryFactory(module, rawDaoProvider, tempDaoProvider);
  }
}
