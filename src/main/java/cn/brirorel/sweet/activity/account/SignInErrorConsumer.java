package cn.brirorel.sweet.activity.account;

import f.d.c_2;

/**
 * Forwards a received Throwable to handleGiftError. Other objects fail the cast.
 */
final class SignInErrorConsumer implements c_2 {
  private final SignInActivity activity;

  private SignInErrorConsumer(SignInActivity activity) {
    this.activity = activity;
  }

  public static c_2 create(SignInActivity activity) {
    return new SignInErrorConsumer(activity);
  }

  @Override public void a(Object o) {
    activity.handleGiftError((Throwable) o);
  }
}
