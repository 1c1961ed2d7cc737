package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.core.net.Response;

import f.d.c_2;

/**
 * Carries the AccountType fixed at creation into handleLoginResult with the Response, so the
 * handler knows which account type it is.
 */
final class BaseAccountSaveConsumer implements c_2 {
  private final BaseAccountActivity activity;

  private final AccountType service;

  private BaseAccountSaveConsumer(BaseAccountActivity activity, AccountType service) {
    this.activity = activity;
    this.service = service;
  }

  public static c_2 create(BaseAccountActivity activity, AccountType service) {
    return new BaseAccountSaveConsumer(activity, service);
  }

  @Override public void a(Object o) {
    activity.handleLoginResult(service, (Response) o);
  }
}
