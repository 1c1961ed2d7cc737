/*
 * Supplies the ExecutorService binding by passing the JobExecutor from appProvider to
 * AppModule.provideExecutorService, which returns that same object. EventBusFactory takes this
 * ExecutorService as input.
 */
package cn.brirorel.sweet.core.database.module;

import cn.brirorel.sweet.core.JobExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class ExecutorServiceFactory implements Factory<ExecutorService> {
  private final AppModule module;

  private final Provider<JobExecutor> appProvider;

  public ExecutorServiceFactory(AppModule module, Provider<JobExecutor> appProvider) {
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  public ExecutorService get() {
    // No new executor is created; the result is the resolved JobExecutor itself, checked for null.
    return Preconditions.checkNotNull(module.provideExecutorService(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExecutorService> create(AppModule module, Provider<JobExecutor> appProvider) {
    return new ExecutorServiceFactory(module, appProvider);  }
}
