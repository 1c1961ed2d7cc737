package cn.brirorel.sweet.view.im;

import cn.brirorel.sweet.core.MediaManager;

import java.io.File;

/**
 * Keeps the file chosen at creation and hands it to AudioViewHolder.deliverPath on each fetch
 * call.
 */
final class AudioDownloadCallback implements MediaManager.DataSourceProvider {
  private final File file;

  private AudioDownloadCallback(File file) {
    this.file = file;
  }

  public static MediaManager.DataSourceProvider create(File file) {
    return new AudioDownloadCallback(file);
  }

  @Override
  public void fetch(MediaManager.SourceReadyCallback callback) {
    AudioViewHolder.deliverPath(file, callback);
  }
}
