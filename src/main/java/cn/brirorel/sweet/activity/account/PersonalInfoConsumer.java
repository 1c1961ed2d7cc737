package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;
import f.d.c_2;

/**
 * Hands each value to onFriendListLoaded as a Response. Other types throw ClassCastException.
 */
final class PersonalInfoConsumer implements c_2 {
  private final PersonalActivity activity;

  private PersonalInfoConsumer(PersonalActivity activity) {
    this.activity = activity;
  }

  public static c_2 create(PersonalActivity activity) {
    return new PersonalInfoConsumer(activity);
  }

  private static c_2 createInstance(PersonalActivity activity) {
    return new PersonalInfoConsumer(activity);
  }

  @Override public void a(Object value) {
    activity.onFriendListLoaded((Response) value);
  }
}
