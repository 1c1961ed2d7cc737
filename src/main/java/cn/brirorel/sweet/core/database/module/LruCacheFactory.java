/*
 * Supplies an LruCache keyed by Integer with UserNameCache values, taken from
 * ManagerModule.providePageCache.
 */
package cn.brirorel.sweet.core.database.module;

import android.util.LruCache;

import cn.brirorel.sweet.core.UserNameCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LruCacheFactory implements Factory<LruCache<Integer, UserNameCache>> {
  private final ManagerModule component;

  public LruCacheFactory(ManagerModule component) {
    assert component != null;
    this.component = component;
  }

  public LruCache<Integer, UserNameCache> get() {
    // Nothing is cached at this level: each call returns whatever the module gives back, and a
    // null result throws NullPointerException with the message shown.
    return Preconditions.checkNotNull(component.providePageCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LruCache<Integer, UserNameCache>> create(ManagerModule component) {
    return new LruCacheFactory(component);
  }
}
