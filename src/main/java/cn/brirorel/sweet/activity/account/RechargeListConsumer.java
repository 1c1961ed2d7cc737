/*
 * Rx action that casts each emitted item to a raw List and hands it to the recharge activity's
 * showRechargeItems.
 */
package cn.brirorel.sweet.activity.account;

import java.util.List;

final class RechargeListConsumer implements rx.functions.Action1 {
  private final RechargeActivity activity;

  private RechargeListConsumer(RechargeActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(RechargeActivity activity) {
    return new RechargeListConsumer(activity);
  }

  @Override
  public void call(Object value) {
    activity.showRechargeItems((List) value);
  }
}
