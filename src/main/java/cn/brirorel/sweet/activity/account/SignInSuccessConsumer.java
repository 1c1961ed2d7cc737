/*
 * RxJava success callback that casts each emitted object to Response and passes it to the sign-in
 * activity's handleSignInResult. A value that is not a Response makes the cast throw.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;

import rx.functions.Action1;

final class SignInSuccessConsumer implements Action1 {
  private final SignInActivity activity;

  private SignInSuccessConsumer(SignInActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SignInActivity activity) {
    return new SignInSuccessConsumer(activity);
  }

  @Override public void call(Object o) {
    activity.handleSignInResult((Response) o);
  }
}
