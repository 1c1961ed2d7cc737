/*
 * Event-bus subscriber entry that SearchFriendActivity$$SubRegister creates for one method name.
 * For each accepted event, dispatch casts the subscriber to SearchFriendActivity and calls
 * onFriendAdded, ignoring the event's contents.
 */
package cn.brirorel.sweet.activity.friend;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;

class FriendAddedEventHandler extends EventSubscriber {
  FriendAddedEventHandler(SearchFriendActivity$$SubRegister register, SearchFriendActivity subscriber, String methodName) {
    super(subscriber, methodName);
    this.register = register;
  }

  final SearchFriendActivity$$SubRegister register;

  @Override protected void dispatch(@NonNull Object subscriber,
      @NonNull EventArgs e) throws Throwable {
    // The cast fails with ClassCastException if the subscriber is not a SearchFriendActivity.
    this.handleFriendAdded((SearchFriendActivity) subscriber, e);
  }

  protected void handleFriendAdded(@NonNull SearchFriendActivity subscriber,
      @NonNull EventArgs e) throws Throwable {
    subscriber.onFriendAdded();
  }

  // Only events that carry no arguments are accepted.
  @Override public boolean accepts(@NonNull EventArgs e) {
    return e.getArgs() == null || e.getArgs().length == 0;
  }
}
