/*
 * RxJava action that casts each value to Throwable and reports it through onSaveError on the
 * SetRemarkNameActivity it was created with.
 */
package cn.brirorel.sweet.activity.friend;

final class SetRemarkNameErrorConsumer implements rx.functions.Action1 {
  private final SetRemarkNameActivity activity;

  private SetRemarkNameErrorConsumer(SetRemarkNameActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(SetRemarkNameActivity activity) {
    return new SetRemarkNameErrorConsumer(activity);
  }

  private static rx.functions.Action1 createPrivate(SetRemarkNameActivity activity) {
    return new SetRemarkNameErrorConsumer(activity);
  }

  @Override
  public void call(Object o) {
    this.activity.onSaveError((Throwable) o);
  }
}
