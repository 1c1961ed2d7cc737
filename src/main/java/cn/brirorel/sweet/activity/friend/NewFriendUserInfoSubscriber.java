/*
 * Event-bus subscriber for the new-friend screen: an event whose only argument is a UserInfo2 is
 * cast and passed to the activity's onUserInfoUpdate. accepts does the filtering, and dispatch
 * relies on that check when it casts the target and reads the first argument.
 */
package cn.brirorel.sweet.activity.friend;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.model.UserInfo2;

class NewFriendUserInfoSubscriber extends EventSubscriber {
  final NewFriendActivity$$SubRegister register;

  NewFriendUserInfoSubscriber(NewFriendActivity$$SubRegister register, NewFriendActivity source,
      String subscribeOn) {
    super(source, subscribeOn);
    this.register = register;
  }

  @Override protected void dispatch(@android.support.annotation.NonNull Object target,
      @android.support.annotation.NonNull EventArgs args) throws Throwable {
    handleUserInfoUpdate((NewFriendActivity) target, args);
  }

  protected void handleUserInfoUpdate(@android.support.annotation.NonNull NewFriendActivity target,
      @android.support.annotation.NonNull EventArgs args) throws
      Throwable {
    // Index 0 exists and has the right type because accepts admits only one-element arrays holding
    // a UserInfo2.
    target.onUserInfoUpdate((UserInfo2) args.getArgs()[0]);
  }

  @Override public boolean accepts(@android.support.annotation.NonNull EventArgs event) {
    Object[] args = event.getArgs();
    // Null, empty, multi-argument or wrongly typed arrays are all rejected.
    return args != null && args.length == 1 && args[0] instanceof UserInfo2;
  }
}
