/*
 * Builds a ContactsSyncManager from a ContactDao and the user's SharedPreferences through
 * ManagerModule.provideContactManager. Unlike the DAO factories, it draws on two providers and
 * holds a ManagerModule rather than a DatabaseModule.
 */
package cn.brirorel.sweet.core.database.module;

import android.content.SharedPreferences;

import cn.brirorel.sweet.core.ContactsSyncManager;
import cn.brirorel.sweet.core.database.dao.ContactDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactManagerFactory implements Factory<ContactsSyncManager>  {
  private final ManagerModule module;
  private final Provider<ContactDao> contactDaoProvider;
  private final Provider<SharedPreferences> preferencesProvider;

  public ContactManagerFactory(ManagerModule module, Provider<ContactDao> contactDaoProvider, Provider<SharedPreferences> preferencesProvider) {  
    assert module != null;
    this.module = module;
    assert contactDaoProvider != null;
    this.contactDaoProvider = contactDaoProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ContactsSyncManager get() {  
    // Arguments are evaluated left to right, so the DAO provider is called before the preferences
    // provider. The module adds the application context and user id it holds. This class caches
    // nothing, so each get() calls the module again.
    return Preconditions.checkNotNull(
        module.provideContactManager(contactDaoProvider.get(), preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContactsSyncManager> create(ManagerModule module, Provider<ContactDao> contactDaoProvider, Provider<SharedPreferences> preferencesProvider) {  
    return new ContactManagerFactory(module, contactDaoProvider, preferencesProvider);
  }
}
