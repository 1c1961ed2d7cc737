/*
 * RxJava mapping function that passes each emitted Response, with the key captured at creation, to
 * the static updateCachedName. It emits whatever that method returns.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;

import rx.functions.Func1;

final class SettingNickNameLookupFunction implements Func1 {
  private final String key;

  private SettingNickNameLookupFunction(String key) {
    this.key = key;
  }

  public static Func1 create(String key) {
    return new SettingNickNameLookupFunction(key);
  }

  @Override public Object call(Object o) {
    return SettingNickNameActivity.updateCachedName(key, (Response) o);
  }
}
