/*
 * Calls SpaceActivity.onFriendStateChanged for events that carry no arguments.
 */
package cn.brirorel.sweet.activity.account;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;

class FriendStateSubscriber extends EventSubscriber {

  final SpaceActivity$$SubRegister register;

  FriendStateSubscriber(SpaceActivity$$SubRegister register, SpaceActivity observer,
      String eventName) {
    super(observer, eventName);
    this.register = register;
  }

  @Override protected void dispatch(@android.support.annotation.NonNull final Object observer,
      @android.support.annotation.NonNull EventArgs args) throws Throwable {
    handleFriendStateChanged((SpaceActivity) observer, args);
  }

  protected void handleFriendStateChanged(@android.support.annotation.NonNull SpaceActivity observer,
      @android.support.annotation.NonNull EventArgs args) throws Throwable {
    // The event arguments are ignored, because the event only signals that friend state changed.
    observer.onFriendStateChanged();
  }

  @Override public boolean accepts(@android.support.annotation.NonNull EventArgs args) {
    // Only a null or empty argument array is accepted, so an event with any payload, even one null
    // element, never reaches this handler.
    return args.getArgs() == null || args.getArgs().length == 0;
  }
}
