/*
 * Rx action that captures one PersonalPageActivity and a string when created. On each emitted
 * value it casts the value to Response and calls onBirthdaySaved with the captured string first.
 * The handler therefore gets the string as it was when the action was built, however late the
 * response arrives.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;
import rx.functions.Action1;

final class PersonalPageNamedConsumer implements Action1 {
  private final PersonalPageActivity activity;

  private final String value;

  private PersonalPageNamedConsumer(PersonalPageActivity activity, String value) {
    this.activity = activity;
    this.value = value;
  }

  public static Action1 create(PersonalPageActivity activity, String value) {
    return new PersonalPageNamedConsumer(activity, value);
  }

  private static Action1 createInstance(PersonalPageActivity activity, String value) {
    return new PersonalPageNamedConsumer(activity, value);
  }

  @Override public void call(Object result) {
    activity.onBirthdaySaved(value, (Response) result);
  }
}
