/*
 * RxJava callback that treats each emitted item as a network Response and forwards it to
 * SignInActivity.handleSignInStatus; an item of another type fails the cast.
 */
package cn.brirorel.sweet.activity.account;


final class SignInStateConsumer implements rx.functions.Action1 {
  private final SignInActivity activity;

  private SignInStateConsumer(SignInActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(SignInActivity activity) {
    return new SignInStateConsumer(activity);
  }

  @Override
  public void call(Object p1) {
    activity.handleSignInStatus((cn.brirorel.sweet.core.net.Response) p1);
  }
}
