package cn.brirorel.sweet.core.database.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import network.HttpClient;

/**
 * Does not cache: each get() calls provideHttpClient() anew.
 */
public final class ConfigFactory implements Factory<HttpClient> {
  private final ApplicationModule component;

  public ConfigFactory(ApplicationModule component) {
    assert component != null;
    this.component = component;
  }

  public HttpClient get() {
    // A null client throws NullPointerException here.
    return Preconditions.checkNotNull(component.provideHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpClient> create(ApplicationModule component) {
    return new ConfigFactory(component);  }
}
