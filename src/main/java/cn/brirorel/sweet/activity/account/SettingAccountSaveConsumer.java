package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;

import f.d.c_2;

/**
 * Hands each Response to onAccountSaved together with the key captured at creation. A non-Response
 * value fails the cast.
 */
final class SettingAccountSaveConsumer implements c_2 {
  private final SettingAccountActivity activity;
  private final String key;

  private SettingAccountSaveConsumer(SettingAccountActivity activity, String key) {
    this.activity = activity;
    this.key = key;
  }

  public static c_2 create(SettingAccountActivity activity, String key) {
    return new SettingAccountSaveConsumer(activity, key);
  }

  @Override public void a(Object o) {
    activity.onAccountSaved(key, (Response) o);
  }
}
