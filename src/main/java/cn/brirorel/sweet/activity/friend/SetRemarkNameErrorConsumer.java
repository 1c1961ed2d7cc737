package cn.brirorel.sweet.activity.friend;

/**
 * Forwards each received Throwable to onSaveError on the activity this instance was created for.
 */
final class SetRemarkNameErrorConsumer implements f.d.c_2 {
  private final SetRemarkNameActivity activity;

  private SetRemarkNameErrorConsumer(SetRemarkNameActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 create(SetRemarkNameActivity activity) {
    return new SetRemarkNameErrorConsumer(activity);
  }

  private static f.d.c_2 createPrivate(SetRemarkNameActivity activity) {
    return new SetRemarkNameErrorConsumer(activity);
  }

  @Override
  public void a(Object o) {
    this.activity.onSaveError((Throwable) o);
  }
}
