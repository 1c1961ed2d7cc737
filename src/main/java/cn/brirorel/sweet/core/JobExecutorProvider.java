/*
 * Dagger factory: each get() builds a new JobExecutor and runs the given members injector on it
 * before returning it.
 */
package cn.brirorel.sweet.core;

public final class JobExecutorProvider implements dagger.internal.Factory {
  private final dagger.MembersInjector<JobExecutor> provider;

  public JobExecutorProvider(dagger.MembersInjector<JobExecutor> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public JobExecutor get() {
    return dagger.internal.MembersInjectors.injectMembers(provider, new JobExecutor());
  }

  public static dagger.internal.Factory<JobExecutor> create(dagger.MembersInjector<JobExecutor> provider) {
    return new JobExecutorProvider(provider);
  }
}
