/*
 * Starts a download of one fixed URL each time the observable it backs is subscribed, so every
 * subscription issues its own request. Because the OnSubscribe is raw, the subscriber arrives as
 * Object and is cast.
 */
package cn.brirorel.sweet.core.cloud;

import rx.Observable;
import rx.Subscriber;

import java.io.File;

final class DownloadOnSubscribe implements Observable.OnSubscribe {

  private final String url;

  private DownloadOnSubscribe(String url) {
    this.url = url;
  }

  public static Observable.OnSubscribe of(String url) {
    return new DownloadOnSubscribe(url);
  }

  private static Observable.OnSubscribe create(String url) {
    return new DownloadOnSubscribe(url);
  }

  @Override
  public void call(Object elem) {
    FileCloudUtils.downloadToCache(url, (Subscriber<File>) elem);
  }
}
