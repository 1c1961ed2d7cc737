package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.core.net.Response;
import f.d.c_2;

/**
 * Keeps the AccountType fixed at creation and passes it, with each Response, to handleLoginResult.
 * Other value types throw ClassCastException.
 */
final class BaseAccountResultConsumer implements c_2 {
  private final BaseAccountActivity activity;
  private final AccountType presenter;

  private BaseAccountResultConsumer(BaseAccountActivity activity, AccountType presenter) {
    this.activity = activity;
    this.presenter = presenter;
  }

  public static c_2 create(BaseAccountActivity activity, AccountType presenter) {
    return new BaseAccountResultConsumer(activity, presenter);
  }

  private static c_2 createInstance(BaseAccountActivity activity, AccountType presenter) {
    return new BaseAccountResultConsumer(activity, presenter);
  }

  @Override public void a(Object value) {
    activity.handleLoginResult(presenter, (Response) value);
  }
}
