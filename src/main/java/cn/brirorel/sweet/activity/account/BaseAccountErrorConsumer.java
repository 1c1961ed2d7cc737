package cn.brirorel.sweet.activity.account;

/**
 * Casts the value to Throwable, so any other type throws ClassCastException before onFailure runs.
 */
final class BaseAccountErrorConsumer implements f.d.c_2 {
  private final BaseAccountActivity activity;

  private BaseAccountErrorConsumer(BaseAccountActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 create(BaseAccountActivity activity) {
    return new BaseAccountErrorConsumer(activity);
  }

  @Override
  public void a(Object value) {
    activity.onFailure((Throwable) value);
  }
}
