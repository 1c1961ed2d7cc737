/*
 * Click listener that holds the downloader, URL and listener of one download. On click it asks
 * TestActivity.cancelDownload to cancel that download, and create is the only way to build one.
 */
package cn.brirorel.sweet.activity;

import android.view.View;

import com.tencent.download.Downloader;

final class DownloadCancelClickListener implements View.OnClickListener {
  private final Downloader downloader;

  private final String url;

  /**
   * This is the listener that was given to download for this URL, so cancel receives the same URL
   * and listener pair.
   */
  private final Downloader.DownloadListener listener;

  private DownloadCancelClickListener(Downloader downloader, String url, Downloader.DownloadListener listener) {
    this.downloader = downloader;
    this.url = url;
    this.listener = listener;
  }

  @Override
  public void onClick(View view) {
    TestActivity.cancelDownload(downloader, url, listener, view);
  }

  public static View.OnClickListener create(Downloader downloader, String url,
      Downloader.DownloadListener listener) {
    return new DownloadCancelClickListener(downloader, url, listener);
  }
}
