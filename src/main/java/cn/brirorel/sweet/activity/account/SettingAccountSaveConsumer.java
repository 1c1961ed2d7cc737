/*
 * RxJava success callback that casts each emitted object to Response. It hands the Response,
 * together with the key captured at creation, to the account-setting activity's onAccountSaved.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;

import rx.functions.Action1;

final class SettingAccountSaveConsumer implements Action1 {
  private final SettingAccountActivity activity;
  private final String key;

  private SettingAccountSaveConsumer(SettingAccountActivity activity, String key) {
    this.activity = activity;
    this.key = key;
  }

  public static Action1 create(SettingAccountActivity activity, String key) {
    return new SettingAccountSaveConsumer(activity, key);
  }

  /**
   * A value that is not a Response makes this cast throw ClassCastException before onAccountSaved
   * runs.
   */
  @Override public void call(Object o) {
    activity.onAccountSaved(key, (Response) o);
  }
}
