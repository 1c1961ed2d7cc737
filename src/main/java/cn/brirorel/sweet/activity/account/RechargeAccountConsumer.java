package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.model.Purse;

final class RechargeAccountConsumer implements f.d.c_2 {
  private final RechargeActivity activity;

  private RechargeAccountConsumer(RechargeActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 create(RechargeActivity activity) {
    return new RechargeAccountConsumer(activity);
  }

  @Override
  public void a(Object value) {
    // A value that is not a Purse throws ClassCastException before showBalance runs.
    activity.showBalance((Purse) value);
  }
}
