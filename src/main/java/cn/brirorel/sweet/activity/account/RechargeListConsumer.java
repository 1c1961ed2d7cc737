package cn.brirorel.sweet.activity.account;

import java.util.List;

final class RechargeListConsumer implements f.d.c_2 {
  private final RechargeActivity activity;

  private RechargeListConsumer(RechargeActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 create(RechargeActivity activity) {
    return new RechargeListConsumer(activity);
  }

  @Override
  public void a(Object value) {
    // The list is passed on raw, with no check on its element type.
    activity.showRechargeItems((List) value);
  }
}
