/*
 * RxJava action for the result of a remark save: it captures the activity, a position and the
 * remark name at creation, and for each emitted Boolean it calls onRemarkSaved with those values
 * and the result.
 */
package cn.brirorel.sweet.activity.friend;

final class SetRemarkNameResultConsumer implements rx.functions.Action1 {
  private final SetRemarkNameActivity activity;
  /**
   * The position and name are fixed when create is called, so the callback reports the values from
   * when the save started, even if the input has changed since.
   */
  private final int position;
  private final String remarkName;

  private SetRemarkNameResultConsumer(SetRemarkNameActivity activity, int position, String remarkName) {
    this.activity = activity;
    this.position = position;
    this.remarkName = remarkName;
  }

  public static rx.functions.Action1 create(SetRemarkNameActivity activity, int position, String remarkName) {
    return new SetRemarkNameResultConsumer(activity, position, remarkName);
  }

  private static rx.functions.Action1 createPrivate(SetRemarkNameActivity activity, int position, String remarkName) {
    return new SetRemarkNameResultConsumer(activity, position, remarkName);
  }

  @Override
  public void call(Object o) {
    this.activity.onRemarkSaved(this.position, this.remarkName, (Boolean) o);
  }
}
