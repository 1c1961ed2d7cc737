/*
 * Registers a SplashActivity's two event handlers on the bus. Each subscriber gets the host and
 * its handler's signature string, and filters events by argument type before dispatching.
 */
package cn.brirorel.sweet.activity;

import cn.event.bus.ThreadMode;
import cn.event.bus.EventBus;
import cn.event.bus.subscriber.SubRegister;

public class SplashActivity$$SubRegister<T extends SplashActivity> implements SubRegister<T> {
  @Override
  public void register(EventBus sub, T host) {
    // Both subscriptions use an empty tag and ThreadMode.DEFAULT.
    sub.subscribe(new LineStateSubscriber(this, host, "onLineStateChanged(cn.brirorel.sweet.common.OnlineState)"), "", ThreadMode.DEFAULT);
    sub.subscribe(new CloseActivityEventSubscriber(this, host, "onCloseActivityEvent(cn.brirorel.sweet.common.event.CloseActivityEvent)"), "", ThreadMode.DEFAULT);
  }
}
