/*
 * Supplies SharedPreferences from AppModule.provideSharedPreferences, which opens a private
 * preferences file on the application context; ComponentPreferencesFactory offers the same type
 * from ManagerModule instead.
 */
package cn.brirorel.sweet.core.database.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  public PreferencesFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public SharedPreferences get() {
    // A null result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(AppModule module) {
    return new PreferencesFactory(module);  }
}
