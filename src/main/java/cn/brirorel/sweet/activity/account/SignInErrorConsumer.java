/*
 * RxJava error callback that casts the emitted object to Throwable and passes it to the sign-in
 * activity's handleGiftError. A value that is not a Throwable makes the cast throw.
 */
package cn.brirorel.sweet.activity.account;

import rx.functions.Action1;

final class SignInErrorConsumer implements Action1 {
  private final SignInActivity activity;

  private SignInErrorConsumer(SignInActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SignInActivity activity) {
    return new SignInErrorConsumer(activity);
  }

  @Override public void call(Object o) {
    activity.handleGiftError((Throwable) o);
  }
}
