/*
 * Supplies the DiskCache.Factory from AppModule.provideImageCacheBuilder, an internal-storage disk
 * cache factory for Glide; GlideEngineFactory builds the DiskCache from it.
 */
package cn.brirorel.sweet.core.database.module;

import com.bumptech.glide.load.engine.cache.DiskCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlideBuilderFactory implements Factory<DiskCache.Factory> {
  private final AppModule module;

  public GlideBuilderFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public DiskCache.Factory get() {
    // A null result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideImageCacheBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DiskCache.Factory> create(AppModule module) {
    return new GlideBuilderFactory(module);  }
}
