/*
 * Runnable that calls SplashActivity.openMain when run. SplashActivity keeps one instance so that
 * its handler can later remove it by identity.
 */
package cn.brirorel.sweet.activity;

final class OpenMainRunnable implements Runnable {
  private final SplashActivity activity;

  private OpenMainRunnable(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.openMain();
  }

  public static Runnable create(SplashActivity activity) {
    return new OpenMainRunnable(activity);
  }
}
