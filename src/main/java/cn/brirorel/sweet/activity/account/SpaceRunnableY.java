/*
 * Runnable wrapper that calls blockUser directly on the SpaceActivity passed to create, once per
 * run.
 */
package cn.brirorel.sweet.activity.account;


final class SpaceRunnableY implements Runnable {
  private final SpaceActivity activity;

  private SpaceRunnableY(SpaceActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(SpaceActivity activity) {
    return new SpaceRunnableY(activity);
  }

  @Override
  public void run() {
    activity.blockUser();
  }
}
