package cn.brirorel.sweet.core.cloud;

import com.tencent.download.Downloader;

import f.d.z;

import java.io.File;

final class CacheFileFunc implements z<Downloader, File> {

  private final String cacheKey;

  private CacheFileFunc(String cacheKey) {
    this.cacheKey = cacheKey;
  }

  public static z<Downloader, File> of(String cacheKey) {
    return new CacheFileFunc(cacheKey);
  }

  private static z<Downloader, File> create(String cacheKey) {
    return new CacheFileFunc(cacheKey);
  }

  @Override
  public File a(Downloader elem) {
    return FileCloudUtils.findCachedFile(cacheKey, elem);
  }
}
