package cn.brirorel.sweet.activity.account;

import java.lang.invoke.LambdaForm$Hidden;

final class SignInResultConsumer implements f.d.c_2 {
  private final SignInActivity activity;

  private SignInResultConsumer(SignInActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 create(SignInActivity activity) {
    return new SignInResultConsumer(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void a(Object p1) {
    // The argument is cast to Response; any other type fails here with ClassCastException.
    activity.handleSignInResult((cn.brirorel.sweet.core.net.Response) p1);
  }
}
