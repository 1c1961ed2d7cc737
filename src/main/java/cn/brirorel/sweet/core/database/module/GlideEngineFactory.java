/*
 * Supplies a DiskCache by resolving the DiskCache.Factory from builderProvider and having
 * AppModule.provideGlideEngine call build() on it.
 */
package cn.brirorel.sweet.core.database.module;

import com.bumptech.glide.load.engine.cache.DiskCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlideEngineFactory implements Factory<DiskCache> {
  private final AppModule module;

  private final Provider<DiskCache.Factory> builderProvider;

  public GlideEngineFactory(AppModule module, Provider<DiskCache.Factory> builderProvider) {
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  /**
   * Each call resolves the builder and builds through it again, so this class shares no cache
   * instance between calls; a null result throws NullPointerException.
   */
  public DiskCache get() {
    return Preconditions.checkNotNull(module.provideGlideEngine(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DiskCache> create(AppModule module, Provider<DiskCache.Factory> builderProvider) {
    return new GlideEngineFactory(module, builderProvider);  }
}
