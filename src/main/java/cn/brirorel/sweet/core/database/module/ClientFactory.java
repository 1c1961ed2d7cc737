/*
 * Supplies the Invoker.Factory binding by passing the ApiRequestAdapter from optionsProvider into
 * ApplicationModule.provideAuthInterceptor. This is the type that AccessorFactory, ModelFactory,
 * RepositoryFactory, SessionFactory and SettingsFactory take as input.
 */
package cn.brirorel.sweet.core.database.module;

import cn.api.core.Invoker;
import cn.brirorel.sweet.core.api.ApiRequestAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClientFactory implements Factory<Invoker.Factory> {
  private final ApplicationModule component;

  private final Provider<ApiRequestAdapter> optionsProvider;

  public ClientFactory(ApplicationModule component, Provider<ApiRequestAdapter> optionsProvider) {
    assert component != null;
    this.component = component;
    assert optionsProvider != null;
    this.optionsProvider = optionsProvider;
  }

  /**
   * Resolves the adapter and calls the module on every invocation; a null from the module throws
   * NullPointerException.
   */
  public Invoker.Factory get() {
    return Preconditions.checkNotNull(component.provideAuthInterceptor(optionsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Invoker.Factory> create(ApplicationModule component, Provider<ApiRequestAdapter> optionsProvider) {
    return new ClientFactory(component, optionsProvider);  }
}
