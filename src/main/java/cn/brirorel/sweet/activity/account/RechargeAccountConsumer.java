/*
 * Rx action that casts each emitted item to a Purse and passes it to the recharge activity's
 * showBalance, which displays the balance.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.model.Purse;

final class RechargeAccountConsumer implements rx.functions.Action1 {
  private final RechargeActivity activity;

  private RechargeAccountConsumer(RechargeActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(RechargeActivity activity) {
    return new RechargeAccountConsumer(activity);
  }

  @Override
  public void call(Object value) {
    activity.showBalance((Purse) value);
  }
}
