package cn.brirorel.sweet.activity;

import cn.event.bus.DispatchMode;
import cn.event.bus.EventRegistry;
import cn.event.bus.subscriber.SubRegister;

public class SplashActivity$$SubRegister<T extends SplashActivity> implements SubRegister<T> {
  @Override
  public void register(EventRegistry sub, T host) {
    // The method strings name the handler signatures in SplashActivity and must change with them.
    // Both subscribers use an empty tag and DEFAULT dispatch.
    sub.add(new LineStateSubscriber(this, host, "onLineStateChanged(cn.brirorel.sweet.common.LineState)"), "", DispatchMode.DEFAULT);
    sub.add(new CloseActivityEventSubscriber(this, host, "onCloseActivityEvent(cn.brirorel.sweet.common.event.CloseActivityEvent)"), "", DispatchMode.DEFAULT);
  }
}
