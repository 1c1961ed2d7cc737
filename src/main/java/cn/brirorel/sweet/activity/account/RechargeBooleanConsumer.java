/*
 * Rx action that casts each emitted item to a Boolean and passes it to the recharge activity's
 * onRechargeResult.
 */
package cn.brirorel.sweet.activity.account;

final class RechargeBooleanConsumer implements rx.functions.Action1 {
  private final RechargeActivity activity;

  private RechargeBooleanConsumer(RechargeActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(RechargeActivity activity) {
    return new RechargeBooleanConsumer(activity);
  }

  @Override
  public void call(Object value) {
    activity.onRechargeResult((Boolean) value);
  }
}
