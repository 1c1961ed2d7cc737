/*
 * Event-bus subscriber that hands a single NetworkType argument to ChatFragment.onNetChanged.
 * accepts checks the argument shape that dispatchNetChanged depends on.
 */
package cn.brirorel.sweet.view.fragment;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.common.NetworkType;

class ChatNetChangedSubscriber extends EventSubscriber {
  final ChatFragment$$SubRegister register;

  ChatNetChangedSubscriber(ChatFragment$$SubRegister register,
      ChatFragment subscriber, String methodName) {
    super(subscriber, methodName);
    this.register = register;
  }

  @Override
  protected void dispatch(@android.support.annotation.NonNull Object target,
      @android.support.annotation.NonNull EventArgs eventArgs) throws Throwable {
    dispatchNetChanged((ChatFragment) target, eventArgs);
  }

  protected void dispatchNetChanged(@android.support.annotation.NonNull ChatFragment target,
      @android.support.annotation.NonNull EventArgs eventArgs) throws Throwable {
    // The cast and the index 0 hold only for events that accepts lets through.
    target.onNetChanged((NetworkType) eventArgs.getArgs()[0]); }

  @Override
  public boolean accepts(@android.support.annotation.NonNull EventArgs eventArgs) {
    final Object[] args = eventArgs.getArgs();
    // For example, [NetworkType] passes, while null args, an empty array, two arguments or a null
    // first element are rejected.
    return args != null && args.length == 1
        && args[0] instanceof NetworkType; }
}
