package cn.brirorel.sweet.activity.account;


final class SpaceRunnableV implements Runnable {
  private final SpaceActivity activity;

  private SpaceRunnableV(SpaceActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(SpaceActivity activity) {
    return new SpaceRunnableV(activity);
  }

  @Override
  public void run() {
    // Holds only the activity, so each run calls confirmAddFriend on the activity captured at
    // creation.
    activity.confirmAddFriend();
  }
}
