package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.model.event.GoldChangeRecord;

class RechargeGoldChangedSubscriber extends cn.a.b.c.a_2 {
  final RechargeActivity$$SubRegister registerRef;

  /**
   * host and eventName go to the superclass. ref is only kept in registerRef.
   */
  RechargeGoldChangedSubscriber(RechargeActivity$$SubRegister ref, RechargeActivity host, String eventName) {
    super(host, eventName);
    registerRef = ref;
  }

  @Override
  protected void a(@android.support.annotation.NonNull Object host, @android.support.annotation.NonNull cn.a.b.b_2 eventArgs)
      throws Throwable {
    dispatchGoldChanged((RechargeActivity) host, eventArgs);
  }

  protected void dispatchGoldChanged(@android.support.annotation.NonNull RechargeActivity host,
      @android.support.annotation.NonNull cn.a.b.b_2 eventArgs) throws Throwable {
    // Takes the first argument as a GoldChangeRecord, so arguments the check below would reject
    // throw here.
    host.onGoldChanged((GoldChangeRecord) eventArgs.c()[0]);
  }

  @Override
  public boolean a(@android.support.annotation.NonNull cn.a.b.b_2 eventArgs) {
    Object[] args = eventArgs.c();
    // Accepts only exactly one argument that is a GoldChangeRecord. Null, empty or extra arguments
    // are rejected.
    return args != null && args.length == 1 && args[0] instanceof GoldChangeRecord;
  }
}
