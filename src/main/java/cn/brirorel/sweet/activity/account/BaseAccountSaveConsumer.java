/*
 * Adapts an RxJava Action1 so that each emitted object is cast to Response and passed to the
 * activity's handleLoginResult, together with the account type captured when the consumer was
 * created.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.core.net.Response;

import rx.functions.Action1;

final class BaseAccountSaveConsumer implements Action1 {
  private final BaseAccountActivity activity;

  private final AccountType service;

  private BaseAccountSaveConsumer(BaseAccountActivity activity, AccountType service) {
    this.activity = activity;
    this.service = service;
  }

  public static Action1 create(BaseAccountActivity activity, AccountType service) {
    return new BaseAccountSaveConsumer(activity, service);
  }

  /**
   * The consumer is a raw Action1, so an emitted value that is not a Response makes this cast
   * throw ClassCastException.
   */
  @Override public void call(Object o) {
    activity.handleLoginResult(service, (Response) o);
  }
}
