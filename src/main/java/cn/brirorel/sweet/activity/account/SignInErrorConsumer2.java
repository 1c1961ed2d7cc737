/*
 * RxJava error callback for sign-in: each received value is cast to Throwable and forwarded to
 * SignInActivity.handleSignInError on the activity given to create.
 */
package cn.brirorel.sweet.activity.account;


final class SignInErrorConsumer2 implements rx.functions.Action1 {
  private final SignInActivity activity;

  private SignInErrorConsumer2(SignInActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(SignInActivity activity) {
    return new SignInErrorConsumer2(activity);
  }

  @Override
  public void call(Object p1) {
    activity.handleSignInError((Throwable) p1);
  }
}
