/*
 * Runnable that carries one subscriber and one event from AsyncDeliverer onto an executor thread
 * and delivers them through AppModule.deliverDirect when it runs.
 */
package cn.brirorel.sweet.core.database.module;

import cn.event.bus.EventArgs;
import cn.event.bus.Subscriber;

final class DeliverTask implements Runnable {
  private final Subscriber target;
  private final EventArgs payload;

  private DeliverTask(Subscriber target, EventArgs payload) {
    this.target = target;
    this.payload = payload;
  }

  public static Runnable create(Subscriber target, EventArgs payload) {
    return wrap(target, payload);
  }

  /**
   * Holds nothing but that pair, so running the same task twice delivers the event twice.
   */
  @Override
  public void run() {
    AppModule.deliverDirect(target, payload);
  }

  private static Runnable wrap(Subscriber target, EventArgs payload) {
    return new DeliverTask(target, payload);
  }
}
