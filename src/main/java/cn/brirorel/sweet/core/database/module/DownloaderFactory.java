/*
 * Supplies the Downloader built by AppModule.provideDownloader, which is set for four concurrent
 * downloads with HTTP range requests enabled.
 */
package cn.brirorel.sweet.core.database.module;

import com.tencent.download.Downloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloaderFactory implements Factory<Downloader> {
  private final AppModule module;

  public DownloaderFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Calls the module each time; a null result throws NullPointerException.
   */
  public Downloader get() {
    return Preconditions.checkNotNull(module.provideDownloader(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Downloader> create(AppModule module) {
    return new DownloaderFactory(module);  }
}
