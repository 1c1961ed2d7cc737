/*
 * Supplies a UserApi by passing the Invoker.Factory from clientProvider into
 * ApplicationModule.provideStatsService and refusing a null result.
 */
package cn.brirorel.sweet.core.database.module;

import cn.api.core.Invoker;
import cn.brirorel.sweet.core.api.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModelFactory implements Factory<UserApi> {
  private final ApplicationModule component;

  private final Provider<Invoker.Factory> clientProvider;

  /**
   * The asserts run only when Java assertions are enabled; otherwise a null argument fails later
   * inside get().
   */
  public ModelFactory(ApplicationModule component, Provider<Invoker.Factory> clientProvider) {
    assert component != null;
    this.component = component;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  /**
   * Resolves clientProvider and calls the module on every invocation, so nothing is cached here.
   */
  public UserApi get() {
    return Preconditions.checkNotNull(component.provideStatsService(clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserApi> create(ApplicationModule component, Provider<Invoker.Factory> clientProvider) {
    return new ModelFactory(component, clientProvider);  }
}
