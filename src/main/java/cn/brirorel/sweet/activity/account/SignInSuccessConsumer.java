package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;

import f.d.c_2;

/**
 * Passes each Response to handleSignInResult. A non-Response value fails the cast.
 */
final class SignInSuccessConsumer implements c_2 {
  private final SignInActivity activity;

  private SignInSuccessConsumer(SignInActivity activity) {
    this.activity = activity;
  }

  public static c_2 create(SignInActivity activity) {
    return new SignInSuccessConsumer(activity);
  }

  @Override public void a(Object o) {
    activity.handleSignInResult((Response) o);
  }
}
