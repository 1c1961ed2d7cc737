/*
 * Registers a RechargeActivity with the event bus by subscribing a RechargeGoldChangedSubscriber
 * for its onGoldChanged(GoldChangeRecord) method, delivered on the main thread.
 */
package cn.brirorel.sweet.activity.account;

public class RechargeActivity$$SubRegister<T extends cn.brirorel.sweet.activity.account.RechargeActivity> implements cn.event.bus.subscriber.SubRegister<T> {
    @Override
    public  void register(cn.event.bus.EventBus bus, T subscriber) {
        bus.subscribe(new RechargeGoldChangedSubscriber(this, subscriber, "onGoldChanged(cn.brirorel.sweet.model.event.GoldChangeRecord)"),"", cn.event.bus.ThreadMode.MAIN);

    }
}
