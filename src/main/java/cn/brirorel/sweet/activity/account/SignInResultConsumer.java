/*
 * RxJava success callback that casts each emitted item to the app's network Response and passes it
 * to SignInActivity.handleSignInResult on the captured activity.
 */
package cn.brirorel.sweet.activity.account;


final class SignInResultConsumer implements rx.functions.Action1 {
  private final SignInActivity activity;

  private SignInResultConsumer(SignInActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(SignInActivity activity) {
    return new SignInResultConsumer(activity);
  }

  @Override
  public void call(Object p1) {
    activity.handleSignInResult((cn.brirorel.sweet.core.net.Response) p1);
  }
}
