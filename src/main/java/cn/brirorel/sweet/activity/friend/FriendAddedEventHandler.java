package cn.brirorel.sweet.activity.friend;

import android.support.annotation.NonNull;

import cn.a.b.b_2;
import cn.a.b.c.a_2;

/**
 * Calls onFriendAdded on the SearchFriendActivity given as subscriber. The event itself is not
 * passed on.
 */
class FriendAddedEventHandler extends a_2 {
  FriendAddedEventHandler(SearchFriendActivity$$SubRegister register, SearchFriendActivity subscriber, String methodName) {
    super(subscriber, methodName);
    this.register = register;
  }

  final SearchFriendActivity$$SubRegister register;

  @Override protected void a(@NonNull Object subscriber,
      @NonNull b_2 e) throws Throwable {
    this.handleFriendAdded((SearchFriendActivity) subscriber, e);
  }

  protected void handleFriendAdded(@NonNull SearchFriendActivity subscriber,
      @NonNull b_2 e) throws Throwable {
    subscriber.onFriendAdded();
  }

  // Only events that carry no arguments are accepted.
  @Override public boolean a(@NonNull b_2 e) {
    // A null argument array counts the same as an empty one.
    return e.c() == null || e.c().length == 0;
  }
}
