/*
 * RxJava mapping function that passes each emitted Response, with the key captured at creation, to
 * the static updateCachedAccount. It emits whatever that method returns.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;

import rx.functions.Func1;

final class SettingAccountLookupFunction implements Func1 {
  private final String key;

  private SettingAccountLookupFunction(String key) {
    this.key = key;
  }

  public static Func1 create(String key) {
    return new SettingAccountLookupFunction(key);
  }

  @Override public Object call(Object o) {
    return SettingAccountActivity.updateCachedAccount(key, (Response) o);
  }
}
