/*
 * Builds the app-wide services that the factories in this package request, each marked @Singleton
 * and rooted in the SweetApplication given to the constructor. The JobExecutor it receives is
 * exposed unchanged as the ExecutorService and also backs a serial executor. That ExecutorService
 * is handed to the event bus, so events reach subscribers off the posting thread. deliverAsync and
 * deliverDirect are the two ends of that path: AsyncDeliverer queues a DeliverTask through
 * deliverAsync, and the task later calls deliverDirect on an executor thread.
 */
package cn.brirorel.sweet.core.database.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import cn.event.bus.EventArgs;
import cn.event.bus.EventBus;
import cn.event.bus.Subscriber;
import cn.event.bus.support.AndroidLogger;
import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.core.JobExecutor;
import cn.brirorel.sweet.core.api.ServerAddress;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.tencent.download.Downloader;
import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.ExecutorService;

import javax.inject.Singleton;

@Module
public class AppModule {
  private final SweetApplication application;

  public AppModule(SweetApplication application) {
    this.application = application;
  }

  @Provides @Singleton
  Context provideContext() {
    return this.application;
  }

  @Provides @Singleton
  Handler provideHandler() {
    // Bound to the main looper, so work posted to this Handler runs on the UI thread no matter
    // which thread first requests it.
    return new Handler(Looper.getMainLooper());
  }

  @Provides @Singleton
  SharedPreferences provideSharedPreferences() {
    return application.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
  }

  @Provides @Singleton
  ExecutorService provideExecutorService(JobExecutor queue) {
    // Returns the JobExecutor itself rather than wrapping it, so code that injects ExecutorService
    // shares that JobExecutor's queue.
    return queue;
  }

  @Provides @Singleton
  JobExecutor.SerialExecutor provideTaskRunner(JobExecutor queue) {
    // Built over the same JobExecutor that backs the ExecutorService binding.
    return new JobExecutor.SerialExecutor(queue);
  }

  @Provides @Singleton
  EventBus provideEventBus(ExecutorService deliver) {
    return new EventBus.Builder("cn.brirorel.sweet")
        .logger(new AndroidLogger())
        .setDebug(false)
        .dispatcher(AsyncDeliverer.create(deliver))
        .build();
  }

  /**
   * Final step of asynchronous delivery, called from DeliverTask.run on an executor thread.
   */
  static void deliverDirect(Subscriber subscriber, EventArgs data) {
    subscriber.onEvent(data);
  }

  /**
   * Returns once the task is queued, so any exception thrown by onEvent is raised on the executor
   * thread and never reaches the code that posted the event.
   */
  static void deliverAsync(ExecutorService deliver, Subscriber subscriber, EventArgs data) {
    deliver.execute(DeliverTask.create(subscriber, data));
  }

  @Provides @Singleton
  DiskCache.Factory provideImageCacheBuilder() {
    return new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(application);
  }

  @Provides @Singleton
  DiskCache provideGlideEngine(DiskCache.Factory builder) {
    // Builds the disk cache from the internal-storage factory bound above.
    return builder.build();
  }

  @Provides @Singleton
  MemoryCache provideImageLoader() {
    // The LRU memory cache is sized by Glide's per-device calculation rather than by a fixed byte
    // count.
    MemorySizeCalculator diskCacheProvider = new MemorySizeCalculator(application);
    return new LruResourceCache(diskCacheProvider.getMemoryCacheSize());
  }

  @Provides @Singleton
  UploadManager provideUploadManager() {
    return new UploadManager(application, "YOUR_APP_ID", Const.FileType.File, "tian9.cloud.upload",
        ServerAddress.resolve("http://files.example"));
  }

  @Provides @Singleton
  Downloader provideDownloader() {
    Downloader downloader = new Downloader(application, "YOUR_APP_ID", "tian9.cloud.download");
    // Allows at most four downloads at once, and enables HTTP range requests so that a transfer
    // can ask for byte ranges of a file.
    downloader.setMaxConcurrent(4);
    downloader.enableHTTPRange(true);
    return downloader;
  }
}
