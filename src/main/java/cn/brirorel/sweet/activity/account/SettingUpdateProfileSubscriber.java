package cn.brirorel.sweet.activity.account;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.model.Profile;

/**
 * Delivers an event carrying exactly one Profile to SettingActivity.onUpdateProfile.
 */
class SettingUpdateProfileSubscriber extends EventSubscriber {
  final SettingActivity$$SubRegister register;

  SettingUpdateProfileSubscriber(SettingActivity$$SubRegister register, SettingActivity callback, String id) {
    super(callback, id);
    this.register = register;
  }

  @Override
  protected void dispatch(final @NonNull Object callback, @NonNull final EventArgs args) throws Throwable {
    final SettingActivity subscriberImpl = (SettingActivity) callback;
    handleUpdateProfile(subscriberImpl, args);
  }

  protected void handleUpdateProfile(final @NonNull SettingActivity callback,
      final @NonNull EventArgs args) throws Throwable {
    // Element 0 is cast without a check. The accepts(EventArgs) check below accepts only args of that shape.
    callback.onUpdateProfile((Profile) args.getArgs()[0]);
  }

  /**
   * Rejects a null getArgs(), any length other than 1, and a non-Profile element. A null element also
   * fails instanceof.
   */
  @Override
  public boolean accepts(final @NonNull EventArgs args) {
    final Object[] paramValues = args.getArgs();
    if (paramValues == null) {
      return false;
    }
    if (paramValues.length != 1) {
      return false;
    }
    if (!(paramValues[0] instanceof Profile)) {
      return false;
    }
    return true;
  }
}
