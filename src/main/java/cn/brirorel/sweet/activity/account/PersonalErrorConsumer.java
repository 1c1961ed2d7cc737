package cn.brirorel.sweet.activity.account;

import f.d.c_2;

/**
 * Holds no state and no activity, so one shared instance serves every caller.
 */
final class PersonalErrorConsumer implements c_2 {
  private static final PersonalErrorConsumer INSTANCE = new PersonalErrorConsumer();

  private PersonalErrorConsumer() {
  }

  public static c_2 getInstance() {
    return INSTANCE;
  }

  @Override public void a(Object value) {
    PersonalActivity.onError((Throwable) value);
  }
}
