/*
 * Supplies a ContactDao, the type ContactManagerFactory consumes, by handing a DaoSession from its
 * provider to DatabaseModule.provideContactDao.
 */
package cn.brirorel.sweet.core.database.module;

import cn.brirorel.sweet.core.database.DaoSession;
import cn.brirorel.sweet.core.database.dao.ContactDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactDaoFactory implements Factory<ContactDao>  {
  private final DatabaseModule module;
  private final Provider<DaoSession> databaseProvider;

  /**
   * The null checks run only when assertions are enabled. Otherwise a null module or provider
   * surfaces as a NullPointerException inside get().
   */
  public ContactDaoFactory(DatabaseModule module, Provider<DaoSession> databaseProvider) {  
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ContactDao get() {  
    // Each get() makes one module call and passes the result through Preconditions.checkNotNull.
    return Preconditions.checkNotNull(
        module.provideContactDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContactDao> create(DatabaseModule module, Provider<DaoSession> databaseProvider) {  
    return new ContactDaoFactory(module, databaseProvider);
  }
}
