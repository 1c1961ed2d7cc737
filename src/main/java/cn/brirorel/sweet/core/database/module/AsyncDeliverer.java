/*
 * Event-bus dispatcher that hands every subscriber call to an ExecutorService instead of running
 * it on the posting thread; create() is the only way to build one, and dispatch forwards to
 * AppModule.deliverAsync.
 */
package cn.brirorel.sweet.core.database.module;

import cn.event.bus.EventArgs;
import cn.event.bus.Subscriber;
import cn.event.bus.support.Dispatcher;

import java.util.concurrent.ExecutorService;

final class AsyncDeliverer implements Dispatcher {
  private final ExecutorService executor;

  private AsyncDeliverer(ExecutorService executor) {
    this.executor = executor;
  }

  public static Dispatcher create(ExecutorService deliver) {
    return wrap(deliver);
  }

  @Override
  public void dispatch(final Subscriber subscriber, final EventArgs data) {
    // Returns as soon as the task is queued; ordering and threading follow the executor's own
    // policy.
    AppModule.deliverAsync(executor, subscriber, data);
  }

  private static Dispatcher wrap(ExecutorService deliver) {
    return new AsyncDeliverer(deliver);
  }
}
