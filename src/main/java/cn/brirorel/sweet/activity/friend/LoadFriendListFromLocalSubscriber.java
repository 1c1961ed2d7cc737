/*
 * Event-bus subscriber that calls loadFriendListFromLocal on the friend screen for an event
 * carrying no arguments. accepts filters events by their arguments, and dispatch casts the target
 * and delegates to the handler method.
 */
package cn.brirorel.sweet.activity.friend;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;

class LoadFriendListFromLocalSubscriber extends EventSubscriber {
  final FriendActivity$$SubRegister register;

  LoadFriendListFromLocalSubscriber(FriendActivity$$SubRegister register, FriendActivity source,
      String subscribeOn) {
    // The source activity and the subscribeOn value go to the EventSubscriber base; this class
    // keeps only the register.
    super(source, subscribeOn);
    this.register = register;
  }

  @Override protected void dispatch(@android.support.annotation.NonNull Object target,
      @android.support.annotation.NonNull EventArgs args) throws Throwable {
    handleLoadFriendListFromLocal((FriendActivity) target, args);
  }

  protected void handleLoadFriendListFromLocal(@android.support.annotation.NonNull FriendActivity target,
      @android.support.annotation.NonNull EventArgs args) throws
      Throwable {
    target.loadFriendListFromLocal();
  }

  @Override public boolean accepts(@android.support.annotation.NonNull EventArgs event) {
    // A null argument array and an empty one both count as no arguments; any argument makes the
    // event rejected.
    return event.getArgs() == null || event.getArgs().length == 0;
  }
}
