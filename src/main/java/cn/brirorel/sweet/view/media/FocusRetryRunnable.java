/*
 * A Runnable that calls autoFocus on the CameraFragment given to its static factory each time it
 * runs, so it can be posted or scheduled.
 */
package cn.brirorel.sweet.view.media;

final class FocusRetryRunnable implements Runnable {
  private final CameraFragment fragment;

  private FocusRetryRunnable(CameraFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.autoFocus();
  }

  public static Runnable create(CameraFragment fragment) {
    return new FocusRetryRunnable(fragment);
  }
}
