/*
 * Runnable wrapper that calls reportUser on the SpaceActivity captured by create each time it
 * runs.
 */
package cn.brirorel.sweet.activity.account;


final class SpaceRunnableA implements Runnable {
  private final SpaceActivity activity;

  private SpaceRunnableA(SpaceActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(SpaceActivity activity) {
    return new SpaceRunnableA(activity);
  }

  @Override
  public void run() {
    activity.reportUser();
  }
}
