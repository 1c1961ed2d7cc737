/*
 * RxJava error callback that casts the emitted object to Throwable and passes it to the nickname
 * activity's onSaveError. A value that is not a Throwable makes the cast throw.
 */
package cn.brirorel.sweet.activity.account;

import rx.functions.Action1;

final class SettingNickNameErrorConsumer implements Action1 {
  private final SettingNickNameActivity activity;

  private SettingNickNameErrorConsumer(SettingNickNameActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SettingNickNameActivity activity) {
    return new SettingNickNameErrorConsumer(activity);
  }

  @Override public void call(Object o) {
    activity.onSaveError((Throwable) o);
  }
}
