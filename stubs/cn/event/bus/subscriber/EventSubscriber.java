// Stand-in for the app maker's in-house event bus library, which no registry serves; written from its callers.
package cn.event.bus.subscriber;

import android.util.Log;

import cn.event.bus.EventArgs;
import cn.event.bus.Subscriber;

/** One handler of one host: {@link #accepts} filters the arguments, {@link #dispatch} calls the host. */
public abstract class EventSubscriber implements Subscriber {
  private final Object target;
  private final String methodString;

  protected EventSubscriber(Object target, String methodString) {
    this.target = target;
    this.methodString = methodString;
  }

  protected abstract void dispatch(Object target, EventArgs args) throws Throwable;

  public abstract boolean accepts(EventArgs args);

  public Object getTarget() {
    return target;
  }

  @Override
  public void onEvent(EventArgs args) {
    try {
      dispatch(target, args);
    } catch (Throwable t) {
      Log.e("EventBus", methodString, t);
    }
  }
}
