/*
 * RxJava error callback that casts the emitted object to Throwable and passes it to the
 * account-setting activity's onSaveError. A value that is not a Throwable makes the cast throw.
 */
package cn.brirorel.sweet.activity.account;

import rx.functions.Action1;

final class SettingAccountErrorConsumer implements Action1 {
  private final SettingAccountActivity activity;

  private SettingAccountErrorConsumer(SettingAccountActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SettingAccountActivity activity) {
    return new SettingAccountErrorConsumer(activity);
  }

  @Override public void call(Object o) {
    activity.onSaveError((Throwable) o);
  }
}
