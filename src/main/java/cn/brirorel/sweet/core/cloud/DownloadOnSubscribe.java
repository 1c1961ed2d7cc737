package cn.brirorel.sweet.core.cloud;

import f.bi;
import f.cy;

import java.io.File;

final class DownloadOnSubscribe implements bi.a_2 {

  private final String url;

  private DownloadOnSubscribe(String url) {
    this.url = url;
  }

  public static bi.a_2 of(String url) {
    return new DownloadOnSubscribe(url);
  }

  private static bi.a_2 create(String url) {
    return new DownloadOnSubscribe(url);
  }

  @Override
  public void a(Object elem) {
    FileCloudUtils.downloadToCache(url, (cy<File>) elem);
  }
}
