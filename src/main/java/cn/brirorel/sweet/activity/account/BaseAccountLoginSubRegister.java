/*
 * An event-bus subscriber for login events. accepts() checks that the payload is an Integer
 * followed by a LoginResult, and dispatch casts the observer to BaseAccountActivity and passes
 * both values to its onLogin.
 */
package cn.brirorel.sweet.activity.account;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.model.LoginResult;

class BaseAccountLoginSubRegister extends EventSubscriber {

  final BaseAccountActivity$$SubRegister register;

  BaseAccountLoginSubRegister(BaseAccountActivity$$SubRegister register,
      BaseAccountActivity observer, String eventName) {
    super(observer, eventName);
    this.register = register;
  }

  @Override protected void dispatch(@android.support.annotation.NonNull final Object observer,
      @android.support.annotation.NonNull EventArgs args) throws Throwable {
    handleLogin((BaseAccountActivity) observer, args);
  }

  protected void handleLogin(@android.support.annotation.NonNull BaseAccountActivity observer,
      @android.support.annotation.NonNull EventArgs args) throws Throwable {
    final Object[] params = args.getArgs();
    // These casts and indexes rely on the shape that accepts() checks; an unchecked payload would
    // throw ClassCastException or ArrayIndexOutOfBoundsException.
    observer.onLogin(((java.lang.Integer) params[0]),
        ((cn.brirorel.sweet.model.LoginResult) params[1]));
  }

  @Override public boolean accepts(@android.support.annotation.NonNull EventArgs args) {
    final Object[] payload = args.getArgs();
    // For example, (1, result) is accepted, while (result, 1), a null array, a single value or a
    // third value is rejected; a null element fails instanceof too.
    return payload != null && payload.length == 2 && payload[0] instanceof Integer
        && payload[1] instanceof LoginResult;
  }
}
