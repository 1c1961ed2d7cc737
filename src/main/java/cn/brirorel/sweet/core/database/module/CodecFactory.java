/*
 * Supplies CallAdapter.Factory by handing the HttpCallFactory from dataProvider to
 * ApplicationModule.provideRequestInterceptor. RecordFactory takes this type as input when it
 * builds AccountApi.
 */
package cn.brirorel.sweet.core.database.module;

import cn.api.core.CallAdapter;
import cn.brirorel.sweet.core.api.HttpCallFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CodecFactory implements Factory<CallAdapter.Factory> {
  private final ApplicationModule component;

  private final Provider<HttpCallFactory> dataProvider;

  public CodecFactory(ApplicationModule component, Provider<HttpCallFactory> dataProvider) {
    assert component != null;
    this.component = component;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  /**
   * Calls the module afresh on every invocation, so nothing is cached here; a null result throws
   * NullPointerException.
   */
  public CallAdapter.Factory get() {
    return Preconditions.checkNotNull(component.provideRequestInterceptor(dataProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CallAdapter.Factory> create(ApplicationModule component, Provider<HttpCallFactory> dataProvider) {
    return new CodecFactory(component, dataProvider);  }
}
