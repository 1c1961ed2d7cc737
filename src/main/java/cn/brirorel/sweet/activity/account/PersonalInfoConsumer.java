/*
 * Rx action bound to one PersonalActivity that casts each emitted value to Response and passes it
 * to onFriendListLoaded; any other value type throws ClassCastException.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;
import rx.functions.Action1;

final class PersonalInfoConsumer implements Action1 {
  private final PersonalActivity activity;

  private PersonalInfoConsumer(PersonalActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(PersonalActivity activity) {
    return new PersonalInfoConsumer(activity);
  }

  private static Action1 createInstance(PersonalActivity activity) {
    return new PersonalInfoConsumer(activity);
  }

  @Override public void call(Object value) {
    activity.onFriendListLoaded((Response) value);
  }
}
