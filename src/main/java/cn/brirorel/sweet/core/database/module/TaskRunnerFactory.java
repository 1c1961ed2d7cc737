/*
 * Supplies JobExecutor.SerialExecutor by passing the JobExecutor from appProvider to
 * AppModule.provideTaskRunner, which wraps it; ExecutorServiceFactory takes the same JobExecutor
 * type as input.
 */
package cn.brirorel.sweet.core.database.module;

import cn.brirorel.sweet.core.JobExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TaskRunnerFactory implements Factory<JobExecutor.SerialExecutor> {
  private final AppModule module;

  private final Provider<JobExecutor> appProvider;

  public TaskRunnerFactory(AppModule module, Provider<JobExecutor> appProvider) {
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  public JobExecutor.SerialExecutor get() {
    // Every call resolves the JobExecutor and makes a new wrapper through the module; a null
    // result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideTaskRunner(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JobExecutor.SerialExecutor> create(AppModule module, Provider<JobExecutor> appProvider) {
    return new TaskRunnerFactory(module, appProvider);  }
}
