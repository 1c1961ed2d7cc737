/*
 * RxJava error callback for saving a signature: each received Throwable is passed to
 * SignatureEditActivity.handleSaveError on the activity captured by create.
 */
package cn.brirorel.sweet.activity.account;


final class SignatureErrorConsumer implements rx.functions.Action1 {
  private final SignatureEditActivity activity;

  private SignatureErrorConsumer(SignatureEditActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(SignatureEditActivity activity) {
    return new SignatureErrorConsumer(activity);
  }

  @Override
  public void call(Object p1) {
    activity.handleSaveError((Throwable) p1);
  }
}
