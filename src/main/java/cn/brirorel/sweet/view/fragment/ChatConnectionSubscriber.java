/*
 * Event-bus subscriber that hands a single ConnectionState argument to
 * ChatFragment.onConnectionEvent. accepts checks the argument shape that dispatchConnection
 * depends on, and dispatch casts the target before it forwards.
 */
package cn.brirorel.sweet.view.fragment;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.common.event.ConnectionState;

class ChatConnectionSubscriber extends EventSubscriber {
  final ChatFragment$$SubRegister register;

  ChatConnectionSubscriber(ChatFragment$$SubRegister register,
      ChatFragment subscriber, String methodName) {
    super(subscriber, methodName);
    this.register = register;
  }

  @Override
  protected void dispatch(@android.support.annotation.NonNull Object target,
      @android.support.annotation.NonNull EventArgs eventArgs) throws Throwable {
    dispatchConnection((ChatFragment) target, eventArgs);
  }

  protected void dispatchConnection(@android.support.annotation.NonNull ChatFragment target,
      @android.support.annotation.NonNull EventArgs eventArgs) throws Throwable {
    // The cast and the index 0 are safe only for events that pass accepts.
    target.onConnectionEvent((ConnectionState) eventArgs.getArgs()[0]); }

  @Override
  public boolean accepts(@android.support.annotation.NonNull EventArgs eventArgs) {
    final Object[] args = eventArgs.getArgs();
    // For example, [ConnectionState] passes, while null args, an empty array, two arguments or a
    // null first element are rejected, because instanceof is false for null.
    return args != null && args.length == 1
        && args[0] instanceof ConnectionState; }
}
