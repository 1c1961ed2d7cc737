/*
 * Supplies the OkHttpClient from ApplicationModule.provideHttpClient; PageFactory and
 * RecordFactory take this client type as input.
 */
package cn.brirorel.sweet.core.database.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class ConfigFactory implements Factory<OkHttpClient> {
  private final ApplicationModule component;

  public ConfigFactory(ApplicationModule component) {
    assert component != null;
    this.component = component;
  }

  /**
   * No caching here: every call reaches the module, and a null result throws.
   */
  public OkHttpClient get() {
    return Preconditions.checkNotNull(component.provideHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(ApplicationModule component) {
    return new ConfigFactory(component);  }
}
