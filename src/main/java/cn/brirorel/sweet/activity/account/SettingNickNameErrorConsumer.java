package cn.brirorel.sweet.activity.account;

import f.d.c_2;

/**
 * Forwards a received Throwable to onSaveError. Any other object fails the cast.
 */
final class SettingNickNameErrorConsumer implements c_2 {
  private final SettingNickNameActivity activity;

  private SettingNickNameErrorConsumer(SettingNickNameActivity activity) {
    this.activity = activity;
  }

  public static c_2 create(SettingNickNameActivity activity) {
    return new SettingNickNameErrorConsumer(activity);
  }

  @Override public void a(Object o) {
    activity.onSaveError((Throwable) o);
  }
}
