/*
 * Supplies a ContentApi by passing the Invoker.Factory from clientProvider into
 * ApplicationModule.provideMediaService and refusing a null result.
 */
package cn.brirorel.sweet.core.database.module;

import cn.api.core.Invoker;
import cn.brirorel.sweet.core.api.ContentApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccessorFactory implements Factory<ContentApi> {
  private final ApplicationModule component;

  private final Provider<Invoker.Factory> clientProvider;

  /**
   * The asserts run only when Java assertions are enabled; otherwise a null argument is stored and
   * fails later inside get().
   */
  public AccessorFactory(ApplicationModule component, Provider<Invoker.Factory> clientProvider) {
    assert component != null;
    this.component = component;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  /**
   * Each call resolves clientProvider again and calls the module again, so nothing is cached here;
   * a null result throws NullPointerException with the message shown.
   */
  public ContentApi get() {
    return Preconditions.checkNotNull(component.provideMediaService(clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContentApi> create(ApplicationModule component, Provider<Invoker.Factory> clientProvider) {
    return new AccessorFactory(component, clientProvider);  }
}
