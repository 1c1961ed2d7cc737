/*
 * Builds the IMManager from an IMMessageStore and SharedPreferences through
 * ManagerModule.provideImManager. That module method also links the store back to the new manager.
 */
package cn.brirorel.sweet.core.database.module;

import android.content.SharedPreferences;

import cn.brirorel.sweet.core.im.IMManager;
import cn.brirorel.sweet.core.im.IMMessageStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImManagerFactory implements Factory<IMManager>  {
  private final ManagerModule module;
  private final Provider<IMMessageStore> imRepositoryProvider;
  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * The asserts guard against null only when assertions are enabled; otherwise a null shows up as
   * a NullPointerException in get().
   */
  public ImManagerFactory(ManagerModule module, Provider<IMMessageStore> imRepositoryProvider, Provider<SharedPreferences> preferencesProvider) {  
    assert module != null;
    this.module = module;
    assert imRepositoryProvider != null;
    this.imRepositoryProvider = imRepositoryProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public IMManager get() {  
    // The store is fetched before the preferences. The module casts the store to IMSessionImpl, so
    // a provider that supplies another IMMessageStore type makes get() throw ClassCastException.
    return Preconditions.checkNotNull(
        module.provideImManager(imRepositoryProvider.get(), preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IMManager> create(ManagerModule module, Provider<IMMessageStore> imRepositoryProvider, Provider<SharedPreferences> preferencesProvider) {  
    return new ImManagerFactory(module, imRepositoryProvider, preferencesProvider);
  }
}
