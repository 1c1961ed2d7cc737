// Stand-in for the app maker's in-house event bus library, which no registry serves; written from its callers.
package cn.event.bus;

/** MAIN delivers on the main thread; DEFAULT through the bus's dispatcher, or on the posting thread without one. */
public enum ThreadMode {
  MAIN, DEFAULT
}
