package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;
import f.d.c_2;

/**
 * Pairs the string fixed at creation with each Response for onBirthdaySaved. Non-Response input
 * throws ClassCastException.
 */
final class PersonalPageNamedConsumer implements c_2 {
  private final PersonalPageActivity activity;

  private final String value;

  private PersonalPageNamedConsumer(PersonalPageActivity activity, String value) {
    this.activity = activity;
    this.value = value;
  }

  public static c_2 create(PersonalPageActivity activity, String value) {
    return new PersonalPageNamedConsumer(activity, value);
  }

  private static c_2 createInstance(PersonalPageActivity activity, String value) {
    return new PersonalPageNamedConsumer(activity, value);
  }

  @Override public void a(Object result) {
    activity.onBirthdaySaved(value, (Response) result);
  }
}
