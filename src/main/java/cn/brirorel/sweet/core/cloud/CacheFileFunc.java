/*
 * Maps the downloader to the cached file for one URL fixed at creation; downloadFile uses it.
 */
package cn.brirorel.sweet.core.cloud;

import com.tencent.download.Downloader;

import rx.functions.Func1;

import java.io.File;

final class CacheFileFunc implements Func1<Downloader, File> {

  private final String cacheKey;

  private CacheFileFunc(String cacheKey) {
    this.cacheKey = cacheKey;
  }

  public static Func1<Downloader, File> of(String cacheKey) {
    return new CacheFileFunc(cacheKey);
  }

  private static Func1<Downloader, File> create(String cacheKey) {
    return new CacheFileFunc(cacheKey);
  }

  @Override
  public File call(Downloader elem) {
    return FileCloudUtils.findCachedFile(cacheKey, elem);
  }
}
