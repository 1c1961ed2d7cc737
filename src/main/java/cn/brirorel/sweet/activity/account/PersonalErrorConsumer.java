/*
 * Shared stateless Rx action that casts each emitted error to Throwable and hands it to
 * PersonalActivity's static onError.
 */
package cn.brirorel.sweet.activity.account;

import rx.functions.Action1;

final class PersonalErrorConsumer implements Action1 {
  private static final PersonalErrorConsumer INSTANCE = new PersonalErrorConsumer();

  private PersonalErrorConsumer() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object value) {
    PersonalActivity.onError((Throwable) value);
  }
}
