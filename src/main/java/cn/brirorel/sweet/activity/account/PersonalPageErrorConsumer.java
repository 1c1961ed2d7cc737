/*
 * Rx action bound to one PersonalPageActivity that casts each emitted error to Throwable and
 * reports it through onLoadError. The handler is an instance method, so each action holds its own
 * activity.
 */
package cn.brirorel.sweet.activity.account;

import rx.functions.Action1;

final class PersonalPageErrorConsumer implements Action1 {
  private final PersonalPageActivity activity;

  private PersonalPageErrorConsumer(PersonalPageActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(PersonalPageActivity activity) {
    return new PersonalPageErrorConsumer(activity);
  }

  private static Action1 createInstance(PersonalPageActivity activity) {
    return new PersonalPageErrorConsumer(activity);
  }

  @Override public void call(Object value) {
    activity.onLoadError((Throwable) value);
  }
}
