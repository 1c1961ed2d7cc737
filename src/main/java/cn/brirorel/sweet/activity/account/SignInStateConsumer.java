package cn.brirorel.sweet.activity.account;

import java.lang.invoke.LambdaForm$Hidden;

final class SignInStateConsumer implements f.d.c_2 {
  private final SignInActivity activity;

  private SignInStateConsumer(SignInActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 create(SignInActivity activity) {
    return new SignInStateConsumer(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void a(Object p1) {
    // Routes a Response to handleSignInStatus, not handleSignInResult; a non-Response argument
    // throws ClassCastException.
    activity.handleSignInStatus((cn.brirorel.sweet.core.net.Response) p1);
  }
}
