/*
 * Event-bus subscriber that hands a single SyncState argument to
 * ChatFragment.loadOnContactSyncUpdate. accepts checks the argument shape that dispatchContactSync
 * depends on.
 */
package cn.brirorel.sweet.view.fragment;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.common.event.SyncState;

class ChatContactSyncSubscriber extends EventSubscriber {
  final ChatFragment$$SubRegister register;

  ChatContactSyncSubscriber(ChatFragment$$SubRegister register,
      ChatFragment subscriber, String methodName) {
    super(subscriber, methodName);
    this.register = register;
  }

  @Override
  protected void dispatch(@android.support.annotation.NonNull Object target,
      @android.support.annotation.NonNull EventArgs eventArgs) throws Throwable {
    dispatchContactSync((ChatFragment) target, eventArgs);
  }

  protected void dispatchContactSync(@android.support.annotation.NonNull ChatFragment target,
      @android.support.annotation.NonNull EventArgs eventArgs) throws Throwable {
    // The SyncState cast picks this overload, and ChatContactSyncModelSubscriber calls the
    // LevelUpdate one.
    target.loadOnContactSyncUpdate((SyncState) eventArgs.getArgs()[0]); }

  @Override
  public boolean accepts(@android.support.annotation.NonNull EventArgs eventArgs) {
    final Object[] args = eventArgs.getArgs();
    // For example, [SyncState] passes, while null args, an empty array, two arguments or a null
    // element are rejected.
    return args != null && args.length == 1
        && args[0] instanceof SyncState; }
}
