package cn.brirorel.sweet.activity.friend;

/**
 * Captures the position and remark name at creation, then passes them with the received Boolean to
 * onRemarkSaved. This tells the activity which entry the result is for.
 */
final class SetRemarkNameResultConsumer implements f.d.c_2 {
  private final SetRemarkNameActivity activity;
  private final int position;
  private final String remarkName;

  private SetRemarkNameResultConsumer(SetRemarkNameActivity activity, int position, String remarkName) {
    this.activity = activity;
    this.position = position;
    this.remarkName = remarkName;
  }

  public static f.d.c_2 create(SetRemarkNameActivity activity, int position, String remarkName) {
    return new SetRemarkNameResultConsumer(activity, position, remarkName);
  }

  private static f.d.c_2 createPrivate(SetRemarkNameActivity activity, int position, String remarkName) {
    return new SetRemarkNameResultConsumer(activity, position, remarkName);
  }

  @Override
  public void a(Object o) {
    this.activity.onRemarkSaved(this.position, this.remarkName, (Boolean) o);
  }
}
