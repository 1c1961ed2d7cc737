/*
 * Event-bus subscriber that hands a single LevelUpdate argument to
 * ChatFragment.loadOnContactSyncUpdate. accepts checks the argument shape that
 * dispatchContactSyncModel depends on.
 */
package cn.brirorel.sweet.view.fragment;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.model.event.LevelUpdate;

class ChatContactSyncModelSubscriber extends EventSubscriber {
  final ChatFragment$$SubRegister register;

  ChatContactSyncModelSubscriber(ChatFragment$$SubRegister register,
      ChatFragment subscriber, String methodName) {
    super(subscriber, methodName);
    this.register = register;
  }

  @Override
  protected void dispatch(@android.support.annotation.NonNull Object target,
      @android.support.annotation.NonNull EventArgs eventArgs) throws Throwable {
    dispatchContactSyncModel((ChatFragment) target, eventArgs);
  }

  protected void dispatchContactSyncModel(@android.support.annotation.NonNull ChatFragment target,
      @android.support.annotation.NonNull EventArgs eventArgs) throws Throwable {
    // The LevelUpdate cast selects that overload of loadOnContactSyncUpdate, and
    // ChatContactSyncSubscriber reaches the same method name with a SyncState.
    target.loadOnContactSyncUpdate((LevelUpdate) eventArgs.getArgs()[0]); }

  @Override
  public boolean accepts(@android.support.annotation.NonNull EventArgs eventArgs) {
    final Object[] args = eventArgs.getArgs();
    // For example, [LevelUpdate] passes, while null args, an empty array, extra arguments or a
    // null element are rejected.
    return args != null && args.length == 1
        && args[0] instanceof LevelUpdate; }
}
