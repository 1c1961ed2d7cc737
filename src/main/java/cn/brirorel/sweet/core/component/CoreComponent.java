/*
 * Singleton Dagger component over AppModule that exposes the context, preferences, handler,
 * executors, event bus, Glide cache objects, media, upload and download services;
 * DaggerCoreComponent implements it. Several accessors there are aliases backed by one binding:
 * getExecutorService, getExecutor and imageLoader return the same ExecutorService; getUserManager,
 * mediaManager, getMediaManager and getAudioPlayer return the same MediaManager;
 * getDiskCacheFactory and getCache return the same DiskCache; getUploadManager and uploadManager
 * return the same UploadManager.
 */
package cn.brirorel.sweet.core.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import cn.brirorel.sweet.core.JobExecutor;
import cn.brirorel.sweet.core.MediaManager;

import com.tencent.download.Downloader;
import com.tencent.upload.UploadManager;

import java.util.concurrent.ExecutorService;

import javax.inject.Singleton;

import cn.brirorel.sweet.core.database.module.AppModule;

import dagger.Component;

@Singleton
@Component(modules = {
        AppModule.class
})
public interface CoreComponent {

    Context getContext();

    SharedPreferences getPreferences();

    Handler getHandler();

    MediaManager getUserManager();

    UploadManager getUploadManager();

    Downloader getDownloader();

    ExecutorService getExecutorService();

    JobExecutor.SerialExecutor getTaskExecutor();

    cn.event.bus.EventBus getEventBus();

    com.bumptech.glide.load.engine.cache.DiskCache.Factory getMemoryCacheParams();

    com.bumptech.glide.load.engine.cache.DiskCache getDiskCacheFactory();

    com.bumptech.glide.load.engine.cache.MemoryCache getEngineFactory();

    ExecutorService getExecutor();

    ExecutorService imageLoader();

    com.bumptech.glide.load.engine.cache.DiskCache getCache();

    MediaManager mediaManager();

    MediaManager getMediaManager();

    MediaManager getAudioPlayer();

    UploadManager uploadManager();
}
