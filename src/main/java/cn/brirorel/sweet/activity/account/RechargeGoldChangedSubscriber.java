package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.model.notification.GoldChangeEvent;

class RechargeGoldChangedSubscriber extends cn.event.bus.subscriber.EventSubscriber {
  final RechargeActivity$$SubRegister registerRef;

  /**
   * host and eventName go to the superclass. ref is only kept in registerRef.
   */
  RechargeGoldChangedSubscriber(RechargeActivity$$SubRegister ref, RechargeActivity host, String eventName) {
    super(host, eventName);
    registerRef = ref;
  }

  @Override
  protected void dispatch(@android.support.annotation.NonNull Object host, @android.support.annotation.NonNull cn.event.bus.EventArgs eventArgs)
      throws Throwable {
    dispatchGoldChanged((RechargeActivity) host, eventArgs);
  }

  protected void dispatchGoldChanged(@android.support.annotation.NonNull RechargeActivity host,
      @android.support.annotation.NonNull cn.event.bus.EventArgs eventArgs) throws Throwable {
    // Takes the first argument as a GoldChangeEvent, so arguments the check below would reject
    // throw here.
    host.onGoldChanged((GoldChangeEvent) eventArgs.getArgs()[0]);
  }

  @Override
  public boolean accepts(@android.support.annotation.NonNull cn.event.bus.EventArgs eventArgs) {
    Object[] args = eventArgs.getArgs();
    // Accepts only exactly one argument that is a GoldChangeEvent. Null, empty or extra arguments
    // are rejected.
    return args != null && args.length == 1 && args[0] instanceof GoldChangeEvent;
  }
}
