/*
 * Forwards each value emitted to this Rx action into the activity's login-result handler. The
 * value is cast to a Response and passed with the account type captured when the action was made.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.core.net.Response;
import rx.functions.Action1;

final class BaseAccountResultConsumer implements Action1 {
  private final BaseAccountActivity activity;
  private final AccountType presenter;

  private BaseAccountResultConsumer(BaseAccountActivity activity, AccountType presenter) {
    this.activity = activity;
    this.presenter = presenter;
  }

  public static Action1 create(BaseAccountActivity activity, AccountType presenter) {
    return new BaseAccountResultConsumer(activity, presenter);
  }

  private static Action1 createInstance(BaseAccountActivity activity, AccountType presenter) {
    return new BaseAccountResultConsumer(activity, presenter);
  }

  /**
   * A value that is not a Response throws ClassCastException here. The captured account type goes
   * through unchanged on every call.
   */
  @Override public void call(Object value) {
    activity.handleLoginResult(presenter, (Response) value);
  }
}
