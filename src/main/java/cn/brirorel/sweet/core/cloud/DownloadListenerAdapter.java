/*
 * Gives every download listener method an empty body, so subclasses override only the events they
 * need and any other event is dropped.
 */
package cn.brirorel.sweet.core.cloud;

import com.tencent.download.Downloader;
import com.tencent.download.core.DownloadResult;

public class DownloadListenerAdapter implements Downloader.DownloadListener {

  @Override
  public void onDownloadSucceed(String key, DownloadResult result) {

  }

  @Override
  public void onDownloadFailed(String key, DownloadResult result) {

  }

  @Override
  public void onDownloadProgress(String key, long totalSize, float percent) {

  }

  @Override
  public void onDownloadCanceled(String key) {

  }
}
