/*
 * Runnable that calls SplashActivity.openSelectLogin when run. SplashActivity holds one instance
 * so that a pending post can be removed by identity.
 */
package cn.brirorel.sweet.activity;

final class OpenSelectLoginRunnable implements Runnable {
  private final SplashActivity activity;

  private OpenSelectLoginRunnable(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.openSelectLogin();
  }

  public static Runnable create(SplashActivity activity) {
    return new OpenSelectLoginRunnable(activity);
  }
}
