/*
 * Adapter that passes UserManager's result to SplashActivity.navigateAfterCheck, which rechecks
 * that the screen still exists before scheduling navigation.
 */
package cn.brirorel.sweet.activity;

import cn.brirorel.sweet.core.UserManager;

final class SplashCallbackListener implements UserManager.ResultCallback {
  private final SplashActivity activity;

  private SplashCallbackListener(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(boolean result) {
    activity.navigateAfterCheck(result);
  }

  public static UserManager.ResultCallback create(SplashActivity activity) {
    return new SplashCallbackListener(activity);
  }
}
