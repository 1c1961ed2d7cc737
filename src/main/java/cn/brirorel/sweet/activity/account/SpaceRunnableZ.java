package cn.brirorel.sweet.activity.account;

import java.lang.invoke.LambdaForm$Hidden;

final class SpaceRunnableZ implements Runnable {
  private final SpaceActivity activity;

  private SpaceRunnableZ(SpaceActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(SpaceActivity activity) {
    return new SpaceRunnableZ(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void run() {
    // Calls unblockUser with no arguments on the activity captured at creation.
    activity.unblockUser();
  }
}
