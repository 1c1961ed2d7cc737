/*
 * Event-bus subscriber that hands a single UserInfo2 argument to ChatFragment.onUserInfoUpdate.
 * accepts checks the argument shape that dispatchUserInfo depends on.
 */
package cn.brirorel.sweet.view.fragment;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.model.UserInfo2;

class ChatUserInfoSubscriber extends EventSubscriber {
  final ChatFragment$$SubRegister register;

  ChatUserInfoSubscriber(ChatFragment$$SubRegister register,
      ChatFragment subscriber, String methodName) {
    super(subscriber, methodName);
    this.register = register;
  }

  @Override
  protected void dispatch(@android.support.annotation.NonNull Object target,
      @android.support.annotation.NonNull EventArgs eventArgs) throws Throwable {
    dispatchUserInfo((ChatFragment) target, eventArgs);
  }

  protected void dispatchUserInfo(@android.support.annotation.NonNull ChatFragment target,
      @android.support.annotation.NonNull EventArgs eventArgs) throws Throwable {
    // The cast and the index 0 hold only for events that accepts lets through.
    target.onUserInfoUpdate((UserInfo2) eventArgs.getArgs()[0]); }

  @Override
  public boolean accepts(@android.support.annotation.NonNull EventArgs eventArgs) {
    final Object[] args = eventArgs.getArgs();
    // For example, [UserInfo2] passes, while null args, an empty array, two arguments or a null
    // first element are rejected.
    return args != null && args.length == 1
        && args[0] instanceof UserInfo2; }
}
