// Stand-in for the app maker's in-house event bus library, which no registry serves; written from its callers.
package cn.event.bus.subscriber;

import cn.event.bus.EventBus;

/** Implemented by the generated {@code <Host>$$SubRegister} classes: adds the host's subscribers to the bus. */
public interface SubRegister<T> {
  void register(EventBus bus, T target);
}
