/*
 * RxJava callback that casts each received value to Throwable and hands it to
 * SignInActivity.handleSignInStatusError; a value of any other type fails the cast.
 */
package cn.brirorel.sweet.activity.account;


final class SignInFailureConsumer implements rx.functions.Action1 {
  private final SignInActivity activity;

  private SignInFailureConsumer(SignInActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(SignInActivity activity) {
    return new SignInFailureConsumer(activity);
  }

  @Override
  public void call(Object p1) {
    activity.handleSignInStatusError((Throwable) p1);
  }
}
