/*
 * Supplies the Handler from AppModule.provideHandler, which is bound to the main looper. Each
 * get() asks the module again, so this class creates a new Handler on every call.
 */
package cn.brirorel.sweet.core.database.module;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerFactory implements Factory<Handler> {
  private final AppModule module;

  public HandlerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public Handler get() {
    return Preconditions.checkNotNull(module.provideHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Handler> create(AppModule module) {
    return new HandlerFactory(module);  }
}
