package cn.brirorel.sweet.core;

public final class JobExecutorProvider implements a.a.e_2 {
  private final a.e_2<JobExecutor> provider;

  @Override
  public Object b() {
    return get();
  }

  public JobExecutorProvider(a.e_2<JobExecutor> provider) {
    assert provider != null;
    this.provider = provider;
  }

  /**
   * Each call constructs a new JobExecutor and passes it, together with provider, to a.a.j.a.
   */
  public JobExecutor get() {
    return a.a.j.a(provider, new JobExecutor());
  }

  public static a.a.e_2<JobExecutor> create(a.e_2<JobExecutor> provider) {
    return new JobExecutorProvider(provider);
  }
}
