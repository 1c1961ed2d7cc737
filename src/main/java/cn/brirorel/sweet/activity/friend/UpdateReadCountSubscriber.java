/*
 * Event-bus subscriber for the new-friend screen that calls updateReadCountAndLoadData when an
 * event arrives with no arguments. accepts filters by argument count, and dispatch casts the
 * target and delegates to the handler.
 */
package cn.brirorel.sweet.activity.friend;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;

class UpdateReadCountSubscriber extends EventSubscriber {
  final NewFriendActivity$$SubRegister register;

  UpdateReadCountSubscriber(NewFriendActivity$$SubRegister register, NewFriendActivity source,
      String subscribeOn) {
    // The source activity and subscribeOn go to the EventSubscriber base; this class keeps only
    // the register.
    super(source, subscribeOn);
    this.register = register;
  }

  @Override protected void dispatch(@android.support.annotation.NonNull Object target,
      @android.support.annotation.NonNull EventArgs args) throws Throwable {
    handleReadCountUpdate((NewFriendActivity) target, args);
  }

  protected void handleReadCountUpdate(@android.support.annotation.NonNull NewFriendActivity target,
      @android.support.annotation.NonNull EventArgs args) throws
      Throwable {
    target.updateReadCountAndLoadData();
  }

  @Override public boolean accepts(@android.support.annotation.NonNull EventArgs event) {
    // A null array and a zero-length one both count as argument-free; any argument makes the event
    // rejected.
    return event.getArgs() == null || event.getArgs().length == 0;
  }
}
