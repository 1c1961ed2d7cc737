/*
 * Supplies the EventBus by passing the ExecutorService from executorProvider to
 * AppModule.provideEventBus, so the bus delivers events on that executor.
 */
package cn.brirorel.sweet.core.database.module;

import cn.event.bus.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class EventBusFactory implements Factory<EventBus> {
  private final AppModule module;

  private final Provider<ExecutorService> executorProvider;

  public EventBusFactory(AppModule module, Provider<ExecutorService> executorProvider) {
    assert module != null;
    this.module = module;
    assert executorProvider != null;
    this.executorProvider = executorProvider;
  }

  public EventBus get() {
    // The executor is resolved before the module builds a bus; each call builds through the module
    // again, and a null result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideEventBus(executorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventBus> create(AppModule module, Provider<ExecutorService> executorProvider) {
    return new EventBusFactory(module, executorProvider);  }
}
