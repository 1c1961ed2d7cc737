/*
 * Behaves the same as FocusRetryRunnable: running it calls autoFocus on the CameraFragment given
 * to the factory.
 */
package cn.brirorel.sweet.view.media;

final class FocusRunnable implements Runnable {
  private final CameraFragment fragment;

  private FocusRunnable(CameraFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.autoFocus();
  }

  public static Runnable create(CameraFragment fragment) {
    return new FocusRunnable(fragment);
  }
}
