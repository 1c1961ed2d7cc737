/*
 * Runnable that sets a download row's text to the canceled message through
 * TestDownloadListener.showCanceled. It is meant for runOnUiThread, so the text change happens on
 * the main thread.
 */
package cn.brirorel.sweet.activity;

import android.widget.TextView;

final class ShowCanceledRunnable implements Runnable {
  private final TextView view;

  private ShowCanceledRunnable(TextView view) {
    this.view = view;
  }

  @Override
  public void run() {
    TestDownloadListener.showCanceled(view);
  }

  public static Runnable create(TextView view) {
    return new ShowCanceledRunnable(view);
  }
}
