package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;

import f.d.c_2;

/**
 * Hands each Response to onNameSaved together with the key captured at creation. A non-Response
 * value fails the cast.
 */
final class SettingNickNameSaveConsumer implements c_2 {
  private final SettingNickNameActivity activity;
  private final String key;

  private SettingNickNameSaveConsumer(SettingNickNameActivity activity, String key) {
    this.activity = activity;
    this.key = key;
  }

  public static c_2 create(SettingNickNameActivity activity, String key) {
    return new SettingNickNameSaveConsumer(activity, key);
  }

  @Override public void a(Object o) {
    activity.onNameSaved(key, (Response) o);
  }
}
