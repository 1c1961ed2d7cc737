package cn.brirorel.sweet.core.database.module;

import cn.common.net.rest.Retrofit;
import cn.brirorel.sweet.core.api.ApiRequestAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() pulls an ApiRequestAdapter and calls provideAuthInterceptor again; nothing is cached
 * here.
 */
public final class ClientFactory implements Factory<Retrofit> {
  private final ApplicationModule component;

  private final Provider<ApiRequestAdapter> optionsProvider;

  public ClientFactory(ApplicationModule component, Provider<ApiRequestAdapter> optionsProvider) {
    // Checked only with assertions enabled; a null otherwise fails later, in get().
    assert component != null;
    this.component = component;
    assert optionsProvider != null;
    this.optionsProvider = optionsProvider;
  }

  public Retrofit get() {
    // A null Retrofit throws NullPointerException.
    return Preconditions.checkNotNull(component.provideAuthInterceptor(optionsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(ApplicationModule component, Provider<ApiRequestAdapter> optionsProvider) {
    return new ClientFactory(component, optionsProvider);  }
}
