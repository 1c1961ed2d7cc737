package cn.brirorel.sweet.activity.account;

final class RechargeBooleanConsumer implements f.d.c_2 {
  private final RechargeActivity activity;

  private RechargeBooleanConsumer(RechargeActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 create(RechargeActivity activity) {
    return new RechargeBooleanConsumer(activity);
  }

  @Override
  public void a(Object value) {
    // A null value reaches onRechargeResult as null and is not unboxed here.
    activity.onRechargeResult((Boolean) value);
  }
}
