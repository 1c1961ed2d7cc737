/*
 * Adapts an RxJava error callback to BaseAccountActivity: each value delivered to call is cast to
 * Throwable and handed to onFailure on the activity passed to create.
 */
package cn.brirorel.sweet.activity.account;


final class BaseAccountErrorConsumer2 implements rx.functions.Action1 {
  private final BaseAccountActivity activity;

  private BaseAccountErrorConsumer2(BaseAccountActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(BaseAccountActivity activity) {
    return new BaseAccountErrorConsumer2(activity);
  }

  @Override
  public void call(Object p1) {
    activity.onFailure((Throwable) p1);
  }
}
