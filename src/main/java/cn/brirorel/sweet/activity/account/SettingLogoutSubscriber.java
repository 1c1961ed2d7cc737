/*
 * Event-bus subscriber that forwards logout events to the settings activity. accepts admits only
 * events that carry no arguments. dispatch then casts the registered callback to SettingActivity
 * and calls its onLogout through handleLogout, which ignores the event arguments.
 */
package cn.brirorel.sweet.activity.account;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;

class SettingLogoutSubscriber extends EventSubscriber {
  final SettingActivity$$SubRegister register;

  SettingLogoutSubscriber(SettingActivity$$SubRegister register, SettingActivity callback, String id) {
    super(callback, id);
    this.register = register;
  }

  @Override
  protected void dispatch(final @NonNull Object callback, @NonNull final EventArgs args) throws Throwable {
    // The cast relies on the callback given to the constructor being a SettingActivity. Any other
    // callback would throw ClassCastException here.
    final SettingActivity subscriberImpl = (SettingActivity) callback;
    handleLogout(subscriberImpl, args);
  }

  protected void handleLogout(final @NonNull SettingActivity callback,
      final @NonNull EventArgs args) throws Throwable {
    callback.onLogout();
  }

  @Override
  public boolean accepts(final @NonNull EventArgs args) {
    // Accepts only a null or empty getArgs(). An event carrying any argument is rejected.
    if (args.getArgs() != null && args.getArgs().length != 0) {
      return false;
    }
    return true;
  }
}
