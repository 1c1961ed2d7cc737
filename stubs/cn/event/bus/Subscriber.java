// Stand-in for the app maker's in-house event bus library, which no registry serves; written from its callers.
package cn.event.bus;

/** What a dispatcher delivers an event to. */
public interface Subscriber {
  void onEvent(EventArgs args);
}
