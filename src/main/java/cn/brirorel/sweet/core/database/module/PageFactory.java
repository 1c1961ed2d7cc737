/*
 * Supplies FileServerApi by calling ApplicationModule.provideTokenService with an OkHttpClient
 * from configProvider and an HttpCallFactory from dataProvider.
 */
package cn.brirorel.sweet.core.database.module;

import cn.brirorel.sweet.core.api.FileServerApi;
import cn.brirorel.sweet.core.api.HttpCallFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

public final class PageFactory implements Factory<FileServerApi> {
  private final ApplicationModule component;

  private final Provider<OkHttpClient> configProvider;

  private final Provider<HttpCallFactory> dataProvider;

  /**
   * The asserts run only when Java assertions are enabled; otherwise a null provider fails later
   * inside get().
   */
  public PageFactory(ApplicationModule component, Provider<OkHttpClient> configProvider, Provider<HttpCallFactory> dataProvider) {
    assert component != null;
    this.component = component;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  public FileServerApi get() {
    // Java evaluates arguments left to right, so the client is resolved before the call factory,
    // and both are resolved before the module runs; a null result throws NullPointerException.
    return Preconditions.checkNotNull(component.provideTokenService(configProvider.get(), dataProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FileServerApi> create(ApplicationModule component, Provider<OkHttpClient> configProvider, Provider<HttpCallFactory> dataProvider) {
    return new PageFactory(component, configProvider, dataProvider);  }
}
