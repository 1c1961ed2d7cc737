package cn.brirorel.sweet.activity.account;

import java.lang.invoke.LambdaForm$Hidden;

final class SignInFailureConsumer implements f.d.c_2 {
  private final SignInActivity activity;

  private SignInFailureConsumer(SignInActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 create(SignInActivity activity) {
    return new SignInFailureConsumer(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void a(Object p1) {
    // Errors here go to handleSignInStatusError; a non-Throwable argument throws
    // ClassCastException before the call.
    activity.handleSignInStatusError((Throwable) p1);
  }
}
