/*
 * Event bus subscriber built by GlobalSearchActivity$$SubRegister for the activity. accepts
 * screens an event's argument array, and dispatch casts the subscribing object back to the
 * activity and delegates to invokeMessageEvent.
 */
package cn.brirorel.sweet.activity.account;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.common.event.MessageEvent;

/**
 * Calls GlobalSearchActivity.onMessageEvent for events carrying exactly one MessageEvent.
 */
class MessageEventSubscriber extends EventSubscriber {
  final GlobalSearchActivity$$SubRegister register;

  MessageEventSubscriber(GlobalSearchActivity$$SubRegister register, GlobalSearchActivity activity, String methodName) {
    super(activity, methodName);
    this.register = register;
  }

  @Override
  protected void dispatch(@NonNull Object obj, @NonNull EventArgs args) throws Throwable {
    invokeMessageEvent((GlobalSearchActivity) obj, args);
  }

  protected void invokeMessageEvent(@NonNull GlobalSearchActivity target, @NonNull EventArgs args) throws Throwable {
    // The cast and the index-0 read rely on the argument shape that accepts checks; an empty array
    // here would throw ArrayIndexOutOfBoundsException, and an argument of another type would throw
    // ClassCastException.
    target.onMessageEvent((MessageEvent) args.getArgs()[0]);
  }

  @Override
  public boolean accepts(@NonNull EventArgs args) {
    // one argument of type MessageEvent
    final Object[] values = args.getArgs();
    // The null test comes first so that the length read cannot throw, and instanceof also rejects
    // a null element, so a one-element array holding null is refused.
    return values != null && values.length == 1 && values[0] instanceof MessageEvent;
  }
}
