/*
 * Supplies AccountApi by calling ApplicationModule.provideApiService with an OkHttpClient from
 * configProvider and a CallAdapter.Factory from codecProvider; the latter is the type CodecFactory
 * produces.
 */
package cn.brirorel.sweet.core.database.module;

import cn.api.core.CallAdapter;
import cn.brirorel.sweet.core.api.AccountApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

public final class RecordFactory implements Factory<AccountApi> {
  private final ApplicationModule component;

  private final Provider<OkHttpClient> configProvider;

  private final Provider<CallAdapter.Factory> codecProvider;

  /**
   * The asserts run only when Java assertions are enabled; otherwise a null provider fails later
   * inside get().
   */
  public RecordFactory(ApplicationModule component, Provider<OkHttpClient> configProvider, Provider<CallAdapter.Factory> codecProvider) {
    assert component != null;
    this.component = component;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert codecProvider != null;
    this.codecProvider = codecProvider;
  }

  public AccountApi get() {
    // Arguments are evaluated left to right, so the client is resolved before the call adapter
    // factory; every call repeats both lookups and the module call, and a null result throws.
    return Preconditions.checkNotNull(component.provideApiService(configProvider.get(), codecProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountApi> create(ApplicationModule component, Provider<OkHttpClient> configProvider, Provider<CallAdapter.Factory> codecProvider) {
    return new RecordFactory(component, configProvider, codecProvider);  }
}
