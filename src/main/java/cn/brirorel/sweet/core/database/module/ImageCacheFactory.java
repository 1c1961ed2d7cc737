/*
 * Supplies Glide's MemoryCache from AppModule.provideImageLoader, an LRU resource cache sized by
 * MemorySizeCalculator for the device. Each get() builds a new cache through the module, and a
 * null result throws NullPointerException.
 */
package cn.brirorel.sweet.core.database.module;

import com.bumptech.glide.load.engine.cache.MemoryCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageCacheFactory implements Factory<MemoryCache> {
  private final AppModule module;

  public ImageCacheFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public MemoryCache get() {
    return Preconditions.checkNotNull(module.provideImageLoader(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MemoryCache> create(AppModule module) {
    return new ImageCacheFactory(module);  }
}
