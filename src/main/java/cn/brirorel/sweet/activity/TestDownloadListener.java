/*
 * Download listener that writes one download's state into its own row. Each callback builds a
 * small Runnable and passes it to runOnUiThread. That call runs it at once on the main thread, or
 * posts it there from any other thread, and it then calls one of the static text setters.
 */
package cn.brirorel.sweet.activity;

import android.widget.TextView;

import com.tencent.download.Downloader;
import com.tencent.download.core.DownloadResult;

class TestDownloadListener implements Downloader.DownloadListener {
  final TestActivity activity;

  final TextView view;

  TestDownloadListener(TestActivity activity, TextView view) {
    this.activity = activity;
    this.view = view;
  }

  /**
   * This callback can arrive off the main thread, so the text change is handed to runOnUiThread
   * instead of touching the view here.
   */
  @Override
  public void onDownloadCanceled(String url) {
    activity.runOnUiThread(ShowCanceledRunnable.create(view));
  }

  @Override
  public void onDownloadFailed(String url, DownloadResult result) {
    activity.runOnUiThread(ViewDownloadTaskA.create(view, result));
  }

  @Override
  public void onDownloadSucceed(String url, DownloadResult result) {
    activity.runOnUiThread(ViewDownloadTaskB.create(view, result));
  }

  @Override
  public void onDownloadProgress(String url, long total, float progress) {
    activity.runOnUiThread(ViewTimedTask.create(view, total, progress));
  }

  static void showCanceled(TextView view) {
    view.setText("Canceled");
  }

  static void showFailed(TextView view, DownloadResult result) {
    view.setText("Failed" + result.getMessage());
  }

  static void showSucceed(TextView view, DownloadResult result) {
    view.setText("Succeed" + result.getMessage());
  }

  /**
   * Writes both values unformatted; for example, a total of 2048 and a progress of 0.5 gives
   * "Progress:2048 - 0.5".
   */
  static void showProgress(TextView view, long total, float progress) {
    view.setText("Progress:" + total + " - " + progress);
  }
}
