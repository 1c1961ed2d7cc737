/*
 * RxJava success callback that casts each emitted object to Response. It hands the Response,
 * together with the key captured at creation, to the nickname activity's onNameSaved.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;

import rx.functions.Action1;

final class SettingNickNameSaveConsumer implements Action1 {
  private final SettingNickNameActivity activity;
  private final String key;

  private SettingNickNameSaveConsumer(SettingNickNameActivity activity, String key) {
    this.activity = activity;
    this.key = key;
  }

  public static Action1 create(SettingNickNameActivity activity, String key) {
    return new SettingNickNameSaveConsumer(activity, key);
  }

  /**
   * A value that is not a Response makes this cast throw ClassCastException before onNameSaved
   * runs.
   */
  @Override public void call(Object o) {
    activity.onNameSaved(key, (Response) o);
  }
}
