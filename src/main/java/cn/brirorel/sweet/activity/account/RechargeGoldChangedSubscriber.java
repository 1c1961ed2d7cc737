/*
 * Event-bus subscriber that delivers gold-change events to a recharge activity. accepts filters
 * the events, and for those that pass, dispatch casts the host and passes the single argument, as
 * a GoldChangeRecord, to the activity's onGoldChanged.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.model.event.GoldChangeRecord;

class RechargeGoldChangedSubscriber extends cn.event.bus.subscriber.EventSubscriber {
  final RechargeActivity$$SubRegister registerRef;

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
    host.onGoldChanged((GoldChangeRecord) eventArgs.getArgs()[0]);
  }

  @Override
  public boolean accepts(@android.support.annotation.NonNull cn.event.bus.EventArgs eventArgs) {
    Object[] args = eventArgs.getArgs();
    // Only events that carry exactly one GoldChangeRecord pass; the cast and the index 0 in
    // dispatchGoldChanged assume this shape. For example, a null args array or two arguments are
    // rejected.
    return args != null && args.length == 1 && args[0] instanceof GoldChangeRecord;
  }
}
