/*
 * Registers one subscriber on the event bus that carries the activity and the signature of
 * onGoldChanged(Purse), delivered on the main thread.
 */
package cn.brirorel.sweet.activity.account;

import cn.event.bus.EventBus;
import cn.event.bus.ThreadMode;
import cn.event.bus.subscriber.SubRegister;

public class MyPurseActivity$$SubRegister<T extends MyPurseActivity> implements SubRegister<T> {
  @Override
  public void register(EventBus bus, T target) {
    bus.subscribe(new MyPurseGoldChangedSubscriber(this, target, "onGoldChanged(cn.brirorel.sweet.model.Purse)"), "", ThreadMode.MAIN);
  }
}
