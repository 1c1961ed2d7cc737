package cn.brirorel.sweet.activity.account;

import android.support.annotation.NonNull;

import cn.a.b.b_2;
import cn.a.b.c.a_2;

/**
 * Calls onLogout and ignores any payload.
 */
class SettingLogoutSubscriber extends a_2 {
  final SettingActivity$$SubRegister register;

  SettingLogoutSubscriber(SettingActivity$$SubRegister register, SettingActivity callback, String id) {
    super(callback, id);
    this.register = register;
  }

  @Override
  protected void a(final @NonNull Object callback, @NonNull final b_2 args) throws Throwable {
    final SettingActivity subscriberImpl = (SettingActivity) callback;
    handleLogout(subscriberImpl, args);
  }

  protected void handleLogout(final @NonNull SettingActivity callback,
      final @NonNull b_2 args) throws Throwable {
    callback.onLogout();
  }

  @Override
  public boolean a(final @NonNull b_2 args) {
    // Accepts only a null or empty c(). An event carrying any argument is rejected.
    if (args.c() != null && args.c().length != 0) {
      return false;
    }
    return true;
  }
}
