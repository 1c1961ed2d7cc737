/*
 * Runnable wrapper that calls unblockUser on the SpaceActivity passed to create, once per run.
 */
package cn.brirorel.sweet.activity.account;


final class SpaceRunnableZ implements Runnable {
  private final SpaceActivity activity;

  private SpaceRunnableZ(SpaceActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(SpaceActivity activity) {
    return new SpaceRunnableZ(activity);
  }

  @Override
  public void run() {
    activity.unblockUser();
  }
}
