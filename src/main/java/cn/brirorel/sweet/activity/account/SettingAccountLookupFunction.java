package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;

import f.d.z;

/**
 * Passes each value to SettingAccountActivity.updateCachedAccount with the captured key. A
 * non-Response value fails the cast.
 */
final class SettingAccountLookupFunction implements z {
  private final String key;

  private SettingAccountLookupFunction(String key) {
    this.key = key;
  }

  public static z create(String key) {
    return new SettingAccountLookupFunction(key);
  }

  @Override public Object a(Object o) {
    return SettingAccountActivity.updateCachedAccount(key, (Response) o);
  }
}
