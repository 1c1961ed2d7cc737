/*
 * Event bus subscriber that routes argument-free events to GlobalSearchActivity.onChanged: accepts
 * filters events by the shape of their arguments, and dispatch casts the subscribing object back
 * to the activity and calls through invokeChanged.
 */
package cn.brirorel.sweet.activity.account;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;

class ChangedEventSubscriber extends EventSubscriber {
  final GlobalSearchActivity$$SubRegister register;

  ChangedEventSubscriber(GlobalSearchActivity$$SubRegister register, GlobalSearchActivity activity, String methodName) {
    super(activity, methodName);
    this.register = register;
  }

  @Override
  protected void dispatch(@NonNull Object obj, @NonNull EventArgs args) throws Throwable {
    invokeChanged((GlobalSearchActivity) obj, args);
  }

  protected void invokeChanged(@NonNull GlobalSearchActivity tartget, @NonNull EventArgs args) throws Throwable {
    tartget.onChanged();
  }

  @Override
  public boolean accepts(@NonNull EventArgs args) {
    // no arguments
    final Object[] values = args.getArgs();
    // A null array and an empty array both count as no arguments, so either kind of event reaches
    // onChanged, while any event carrying a value is rejected.
    return values == null || values.length == 0;
  }
}
