package cn.brirorel.sweet.activity.account;

import java.lang.invoke.LambdaForm$Hidden;

final class BaseAccountErrorConsumer2 implements f.d.c_2 {
  private final BaseAccountActivity activity;

  private BaseAccountErrorConsumer2(BaseAccountActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 create(BaseAccountActivity activity) {
    return new BaseAccountErrorConsumer2(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void a(Object p1) {
    // Declared against BaseAccountActivity, so any subclass's onFailure handles it; non-Throwable
    // input throws ClassCastException.
    activity.onFailure((Throwable) p1);
  }
}
