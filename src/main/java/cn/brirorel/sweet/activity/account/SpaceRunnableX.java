package cn.brirorel.sweet.activity.account;


final class SpaceRunnableX implements Runnable {
  private final SpaceActivity activity;

  private SpaceRunnableX(SpaceActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(SpaceActivity activity) {
    return new SpaceRunnableX(activity);
  }

  @Override
  public void run() {
    // Calls confirmDeleteFriend, not blockUser; SpaceRunnableY is the one that calls blockUser
    // directly.
    activity.confirmDeleteFriend();
  }
}
