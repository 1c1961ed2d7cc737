/*
 * Rx action used as an error callback: it casts each received item to Throwable and hands it to
 * the account activity's onFailure.
 */
package cn.brirorel.sweet.activity.account;

final class BaseAccountErrorConsumer implements rx.functions.Action1 {
  private final BaseAccountActivity activity;

  private BaseAccountErrorConsumer(BaseAccountActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(BaseAccountActivity activity) {
    return new BaseAccountErrorConsumer(activity);
  }

  @Override
  public void call(Object value) {
    activity.onFailure((Throwable) value);
  }
}
