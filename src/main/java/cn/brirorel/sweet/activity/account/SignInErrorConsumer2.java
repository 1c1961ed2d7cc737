package cn.brirorel.sweet.activity.account;

import java.lang.invoke.LambdaForm$Hidden;

final class SignInErrorConsumer2 implements f.d.c_2 {
  private final SignInActivity activity;

  private SignInErrorConsumer2(SignInActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 create(SignInActivity activity) {
    return new SignInErrorConsumer2(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void a(Object p1) {
    // Casts the argument to Throwable, so anything else throws ClassCastException before reaching
    // the activity.
    activity.handleSignInError((Throwable) p1);
  }
}
