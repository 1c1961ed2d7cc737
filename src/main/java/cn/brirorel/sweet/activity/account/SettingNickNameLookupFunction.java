package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;

import f.d.z;

/**
 * Passes each value to SettingNickNameActivity.updateCachedName with the captured key. A
 * non-Response value fails the cast.
 */
final class SettingNickNameLookupFunction implements z {
  private final String key;

  private SettingNickNameLookupFunction(String key) {
    this.key = key;
  }

  public static z create(String key) {
    return new SettingNickNameLookupFunction(key);
  }

  @Override public Object a(Object o) {
    return SettingNickNameActivity.updateCachedName(key, (Response) o);
  }
}
