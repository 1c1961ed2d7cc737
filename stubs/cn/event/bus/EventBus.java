// Stand-in for the app maker's in-house event bus library, which no registry serves; written from its callers.
package cn.event.bus;

import android.os.Handler;
import android.os.Looper;

import cn.event.bus.subscriber.EventSubscriber;
import cn.event.bus.subscriber.SubRegister;
import cn.event.bus.support.AndroidLogger;
import cn.event.bus.support.Dispatcher;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers posted events to the subscribers that the generated {@code <Host>$$SubRegister} classes add for a host.
 */
public class EventBus {
  private static final Map<Class<?>, SubRegister<Object>> REGISTERS = new HashMap<>();

  private final String name;
  private final AndroidLogger logger;
  private final boolean debug;
  private final Dispatcher dispatcher;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final ConcurrentHashMap<String, CopyOnWriteArrayList<Subscription>> subscriptions = new ConcurrentHashMap<>();
  private final Map<Object, Boolean> targets = new IdentityHashMap<>();

  EventBus(Builder builder) {
    this.name = builder.name;
    this.logger = builder.logger != null ? builder.logger : new AndroidLogger();
    this.debug = builder.debug;
    this.dispatcher = builder.dispatcher;
  }

  /** Adds the subscribers of the nearest generated register of the target's class; a second call adds nothing. */
  public void register(Object target) {
    synchronized (targets) {
      if (targets.containsKey(target)) {
        return;
      }
      targets.put(target, Boolean.TRUE);
    }
    SubRegister<Object> register = findRegister(target.getClass());
    if (register != null) {
      register.register(this, target);
    }
  }

  /** Removes every subscriber of the target. */
  public void unregister(Object target) {
    synchronized (targets) {
      targets.remove(target);
    }
    for (CopyOnWriteArrayList<Subscription> list : subscriptions.values()) {
      for (Subscription subscription : list) {
        if (subscription.subscriber.getTarget() == target) {
          list.remove(subscription);
        }
      }
    }
  }

  /** Called by the generated registers: one subscriber for one tag. */
  public void subscribe(EventSubscriber subscriber, String tag, ThreadMode mode) {
    subscriptionsOf(tag).add(new Subscription(subscriber, mode));
  }

  public void post(String tag, Object... args) {
    EventArgs event = new EventArgs(tag, args == null ? new Object[0] : args);
    if (debug) {
      logger.debug(name, "post " + tag);
    }
    CopyOnWriteArrayList<Subscription> list = subscriptions.get(tag);
    if (list == null) {
      return;
    }
    for (Subscription subscription : list) {
      if (subscription.subscriber.accepts(event)) {
        deliver(subscription, event);
      }
    }
  }

  public void post(Object... args) {
    post("", args);
  }

  private void deliver(final Subscription subscription, final EventArgs event) {
    if (subscription.mode == ThreadMode.MAIN) {
      if (Looper.myLooper() == Looper.getMainLooper()) {
        subscription.subscriber.onEvent(event);
      } else {
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            subscription.subscriber.onEvent(event);
          }
        });
      }
    } else if (dispatcher != null) {
      dispatcher.dispatch(subscription.subscriber, event);
    } else {
      subscription.subscriber.onEvent(event);
    }
  }

  private CopyOnWriteArrayList<Subscription> subscriptionsOf(String tag) {
    CopyOnWriteArrayList<Subscription> list = subscriptions.get(tag);
    if (list == null) {
      subscriptions.putIfAbsent(tag, new CopyOnWriteArrayList<Subscription>());
      list = subscriptions.get(tag);
    }
    return list;
  }

  @SuppressWarnings("unchecked")
  private static SubRegister<Object> findRegister(Class<?> type) {
    synchronized (REGISTERS) {
      if (REGISTERS.containsKey(type)) {
        return REGISTERS.get(type);
      }
      SubRegister<Object> register = null;
      for (Class<?> c = type; c != null && !c.getName().startsWith("android.") && !c.getName().startsWith("java."); c = c.getSuperclass()) {
        try {
          register = (SubRegister<Object>) Class.forName(c.getName() + "$$SubRegister").newInstance();
          break;
        } catch (ClassNotFoundException e) {
          // no generated register for this class: try its superclass
        } catch (ReflectiveOperationException e) {
          throw new IllegalStateException(e);
        }
      }
      REGISTERS.put(type, register);
      return register;
    }
  }

  private static final class Subscription {
    final EventSubscriber subscriber;
    final ThreadMode mode;

    Subscription(EventSubscriber subscriber, ThreadMode mode) {
      this.subscriber = subscriber;
      this.mode = mode;
    }
  }

  public static class Builder {
    private final String name;
    private AndroidLogger logger;
    private boolean debug;
    private Dispatcher dispatcher;

    public Builder(String name) {
      this.name = name;
    }

    public Builder logger(AndroidLogger logger) {
      this.logger = logger;
      return this;
    }

    public Builder setDebug(boolean debug) {
      this.debug = debug;
      return this;
    }

    public Builder dispatcher(Dispatcher dispatcher) {
      this.dispatcher = dispatcher;
      return this;
    }

    public EventBus build() {
      return new EventBus(this);
    }
  }
}
