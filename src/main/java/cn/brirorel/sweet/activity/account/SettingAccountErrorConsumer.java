package cn.brirorel.sweet.activity.account;

import f.d.c_2;

/**
 * Forwards a received Throwable to onSaveError. Any other object fails the cast.
 */
final class SettingAccountErrorConsumer implements c_2 {
  private final SettingAccountActivity activity;

  private SettingAccountErrorConsumer(SettingAccountActivity activity) {
    this.activity = activity;
  }

  public static c_2 create(SettingAccountActivity activity) {
    return new SettingAccountErrorConsumer(activity);
  }

  @Override public void a(Object o) {
    activity.onSaveError((Throwable) o);
  }
}
