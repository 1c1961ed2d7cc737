/*
 * Dagger implementation of CoreComponent that turns AppModule factories into lazily built, cached
 * providers and serves every accessor from them. initialize wires them so that one JobExecutor
 * provider feeds both the ExecutorService and the SerialExecutor. The ExecutorService feeds the
 * event bus, and the DiskCache.Factory feeds the DiskCache. Every provider is wrapped in
 * DoubleCheck, so each object is created on first request and the same instance is returned for
 * the life of this component. For that reason the alias accessors hand back identical objects.
 */
package cn.brirorel.sweet.core.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import cn.brirorel.sweet.core.JobExecutor;
import cn.brirorel.sweet.core.JobExecutorProvider;
import cn.brirorel.sweet.core.MediaManager;
import cn.brirorel.sweet.core.MediaManagerFactory;
import cn.brirorel.sweet.core.database.module.AppModule;
import cn.brirorel.sweet.core.database.module.ContextFactory;
import cn.brirorel.sweet.core.database.module.DownloaderFactory;
import cn.brirorel.sweet.core.database.module.EventBusFactory;
import cn.brirorel.sweet.core.database.module.ExecutorServiceFactory;
import cn.brirorel.sweet.core.database.module.GlideBuilderFactory;
import cn.brirorel.sweet.core.database.module.GlideEngineFactory;
import cn.brirorel.sweet.core.database.module.HandlerFactory;
import cn.brirorel.sweet.core.database.module.ImageCacheFactory;
import cn.brirorel.sweet.core.database.module.PreferencesFactory;
import cn.brirorel.sweet.core.database.module.TaskRunnerFactory;
import cn.brirorel.sweet.core.database.module.UploadManagerFactory;

import com.tencent.download.Downloader;
import com.tencent.upload.UploadManager;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class DaggerCoreComponent implements CoreComponent {
  private Provider<Context> contextProvider;
  private Provider<SharedPreferences> preferencesProvider;
  private Provider<Handler> handlerProvider;
  /**
   * No accessor exposes this provider; it serves only as a shared input to the executor and task
   * runner factories.
   */
  private Provider<JobExecutor> jobExecutorProvider;
  private Provider<ExecutorService> executorServiceProvider;
  private Provider<JobExecutor.SerialExecutor> taskRunnerProvider;
  private Provider<cn.event.bus.EventBus> eventBusProvider;
  private Provider<com.bumptech.glide.load.engine.cache.DiskCache.Factory> glideBuilderProvider;
  private Provider<com.bumptech.glide.load.engine.cache.DiskCache> glideEngineProvider;
  private Provider<com.bumptech.glide.load.engine.cache.MemoryCache> imageCacheProvider;
  private Provider<MediaManager> mediaManagerProvider;
  private Provider<UploadManager> uploadManagerProvider;
  private Provider<Downloader> downloaderProvider;

  /**
   * Reached only through Builder.build after appModule has been checked; the assert is checked
   * only with assertions enabled.
   */
  private DaggerCoreComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each assignment must come before its use as a factory argument: jobExecutorProvider before the
   * executor and task runner, executorServiceProvider before the event bus, glideBuilderProvider
   * before the DiskCache.
   */
  private void initialize(final Builder builder) {
    this.contextProvider =
        DoubleCheck.provider(
            ContextFactory.create(builder.appModule));
    this.preferencesProvider =
        DoubleCheck.provider(
            PreferencesFactory.create(builder.appModule));
    this.handlerProvider =
        DoubleCheck.provider(
            HandlerFactory.create(builder.appModule));
    this.jobExecutorProvider =
        DoubleCheck.provider(JobExecutorProvider.create(MembersInjectors.noOp()));
    // Shares the single cached JobExecutor provider with taskRunnerProvider, so any JobExecutor
    // that both factories obtain is the same object.
    this.executorServiceProvider =
        DoubleCheck.provider(
            ExecutorServiceFactory.create(builder.appModule, jobExecutorProvider));
    this.taskRunnerProvider =
        DoubleCheck.provider(
            TaskRunnerFactory.create(builder.appModule, jobExecutorProvider));
    // The event bus receives the cached ExecutorService provider, the same one behind
    // getExecutorService.
    this.eventBusProvider =
        DoubleCheck.provider(
            EventBusFactory.create(builder.appModule, executorServiceProvider));
    this.glideBuilderProvider =
        DoubleCheck.provider(
            GlideBuilderFactory.create(builder.appModule));
    // The DiskCache is built from the cached DiskCache.Factory provider, which
    // getMemoryCacheParams also returns.
    this.glideEngineProvider =
        DoubleCheck.provider(
            GlideEngineFactory.create(builder.appModule, glideBuilderProvider));
    this.imageCacheProvider =
        DoubleCheck.provider(
            ImageCacheFactory.create(builder.appModule));
    // MediaManagerFactory takes no module, so this binding does not depend on AppModule.
    this.mediaManagerProvider =
        DoubleCheck.provider(MediaManagerFactory.create());
    this.uploadManagerProvider =
        DoubleCheck.provider(
            UploadManagerFactory.create(builder.appModule));
    this.downloaderProvider =
        DoubleCheck.provider(
            DownloaderFactory.create(builder.appModule));
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  @Override
  public SharedPreferences getPreferences() {
    return preferencesProvider.get();
  }

  @Override
  public Handler getHandler() {
    return handlerProvider.get();
  }

  @Override
  public ExecutorService getExecutorService() {
    return executorServiceProvider.get();
  }

  @Override
  public JobExecutor.SerialExecutor getTaskExecutor() {
    return taskRunnerProvider.get();
  }

  @Override
  public cn.event.bus.EventBus getEventBus() {
    return eventBusProvider.get();
  }

  @Override
  public com.bumptech.glide.load.engine.cache.DiskCache.Factory getMemoryCacheParams() {
    return glideBuilderProvider.get();
  }

  @Override
  public com.bumptech.glide.load.engine.cache.DiskCache getDiskCacheFactory() {
    return glideEngineProvider.get();
  }

  @Override
  public com.bumptech.glide.load.engine.cache.MemoryCache getEngineFactory() {
    return imageCacheProvider.get();
  }

  @Override
  public MediaManager getUserManager() {
    return mediaManagerProvider.get();
  }

  @Override
  public UploadManager getUploadManager() {
    return uploadManagerProvider.get();
  }

  @Override
  public Downloader getDownloader() {
    return downloaderProvider.get();
  }

  /**
   * getExecutor and imageLoader read the same provider as getExecutorService and return the
   * identical ExecutorService.
   */
  @Override
  public ExecutorService getExecutor() {
    return executorServiceProvider.get();
  }

  @Override
  public ExecutorService imageLoader() {
    return executorServiceProvider.get();
  }

  /**
   * Returns the same cached DiskCache as getDiskCacheFactory.
   */
  @Override
  public com.bumptech.glide.load.engine.cache.DiskCache getCache() {
    return glideEngineProvider.get();
  }

  /**
   * mediaManager, getMediaManager and getAudioPlayer return the same MediaManager instance as
   * getUserManager.
   */
  @Override
  public MediaManager mediaManager() {
    return mediaManagerProvider.get();
  }

  @Override
  public MediaManager getMediaManager() {
    return mediaManagerProvider.get();
  }

  @Override
  public MediaManager getAudioPlayer() {
    return mediaManagerProvider.get();
  }

  /**
   * Returns the same UploadManager instance as getUploadManager.
   */
  @Override
  public UploadManager uploadManager() {
    return uploadManagerProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    /**
     * Fails fast with an IllegalStateException naming AppModule when appModule was never set;
     * there is no default module.
     */
    public CoreComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerCoreComponent(this);
    }

    /**
     * checkNotNull rejects null at once; calling this again replaces the earlier module.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
