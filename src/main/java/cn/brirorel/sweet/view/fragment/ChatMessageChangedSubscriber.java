/*
 * Event-bus subscriber that hands a single MessageEvent argument to ChatFragment.onMessageChanged.
 * accepts checks the argument shape that dispatchMessageChanged depends on.
 */
package cn.brirorel.sweet.view.fragment;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.common.event.MessageEvent;

class ChatMessageChangedSubscriber extends EventSubscriber {
  final ChatFragment$$SubRegister register;

  ChatMessageChangedSubscriber(ChatFragment$$SubRegister register,
      ChatFragment subscriber, String methodName) {
    super(subscriber, methodName);
    this.register = register;
  }

  @Override
  protected void dispatch(@android.support.annotation.NonNull Object target,
      @android.support.annotation.NonNull EventArgs eventArgs) throws Throwable {
    dispatchMessageChanged((ChatFragment) target, eventArgs);
  }

  protected void dispatchMessageChanged(@android.support.annotation.NonNull ChatFragment target,
      @android.support.annotation.NonNull EventArgs eventArgs) throws Throwable {
    // The cast and the index 0 hold only for events that accepts lets through.
    target.onMessageChanged((MessageEvent) eventArgs.getArgs()[0]); }

  @Override
  public boolean accepts(@android.support.annotation.NonNull EventArgs eventArgs) {
    final Object[] args = eventArgs.getArgs();
    // For example, [MessageEvent] passes, while null args, an empty array, extra arguments or a
    // null element are rejected.
    return args != null && args.length == 1
        && args[0] instanceof MessageEvent; }
}
