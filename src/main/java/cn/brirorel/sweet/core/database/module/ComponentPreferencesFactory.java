/*
 * Supplies SharedPreferences from ManagerModule.providePreferences. PreferencesFactory reads the
 * same type from AppModule instead. Each get() asks the module again and turns a null result into
 * NullPointerException.
 */
package cn.brirorel.sweet.core.database.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComponentPreferencesFactory implements Factory<SharedPreferences> {
  private final ManagerModule component;

  public ComponentPreferencesFactory(ManagerModule component) {
    assert component != null;
    this.component = component;
  }

  public SharedPreferences get() {
    return Preconditions.checkNotNull(component.providePreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(ManagerModule component) {
    return new ComponentPreferencesFactory(component);
  }
}
