/*
 * Event-bus subscriber for argument-free events that calls ChatFragment.onStateChanged. It ignores
 * the event's arguments apart from checking that there are none.
 */
package cn.brirorel.sweet.view.fragment;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;

class ChatStateSubscriber extends EventSubscriber {
  final ChatFragment$$SubRegister register;

  ChatStateSubscriber(ChatFragment$$SubRegister register,
      ChatFragment subscriber, String methodName) {
    super(subscriber, methodName);
    this.register = register;
  }

  @Override
  protected void dispatch(@android.support.annotation.NonNull Object target,
      @android.support.annotation.NonNull EventArgs eventArgs) throws Throwable {
    dispatchStateChanged((ChatFragment) target, eventArgs);
  }

  protected void dispatchStateChanged(@android.support.annotation.NonNull ChatFragment target,
      @android.support.annotation.NonNull EventArgs eventArgs) throws Throwable {
    target.onStateChanged(); }

  @Override
  public boolean accepts(@android.support.annotation.NonNull EventArgs eventArgs) {
    final Object[] args = eventArgs.getArgs();
    // A null or empty args array passes, and any array with one or more elements is rejected, even
    // if the elements are null.
    return args == null || args.length == 0; }
}
