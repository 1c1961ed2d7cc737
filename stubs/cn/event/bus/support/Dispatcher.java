// Stand-in for the app maker's in-house event bus library, which no registry serves; written from its callers.
package cn.event.bus.support;

import cn.event.bus.EventArgs;
import cn.event.bus.Subscriber;

/** Delivers events of DEFAULT mode, e.g. on an executor. */
public interface Dispatcher {
  void dispatch(Subscriber subscriber, EventArgs args);
}
