/*
 * Runnable wrapper that calls openRemarkName on the SpaceActivity given to create each time it
 * runs.
 */
package cn.brirorel.sweet.activity.account;


final class SpaceRunnableW implements Runnable {
  private final SpaceActivity activity;

  private SpaceRunnableW(SpaceActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(SpaceActivity activity) {
    return new SpaceRunnableW(activity);
  }

  @Override
  public void run() {
    activity.openRemarkName();
  }
}
