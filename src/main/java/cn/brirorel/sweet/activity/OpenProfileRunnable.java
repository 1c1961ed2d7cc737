/*
 * Runnable that calls SplashActivity.openProfile when run. SplashActivity keeps a single instance
 * so that removeCallbacks can cancel it.
 */
package cn.brirorel.sweet.activity;

final class OpenProfileRunnable implements Runnable {
  private final SplashActivity activity;

  private OpenProfileRunnable(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.openProfile();
  }

  public static Runnable create(SplashActivity activity) {
    return new OpenProfileRunnable(activity);
  }
}
