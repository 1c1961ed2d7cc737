package cn.brirorel.sweet.activity.account;

import java.lang.invoke.LambdaForm$Hidden;

final class SignatureErrorConsumer implements f.d.c_2 {
  private final SignatureEditActivity activity;

  private SignatureErrorConsumer(SignatureEditActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 create(SignatureEditActivity activity) {
    return new SignatureErrorConsumer(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void a(Object p1) {
    // Save failures go to handleSaveError; a non-Throwable argument throws ClassCastException
    // before the activity sees it.
    activity.handleSaveError((Throwable) p1);
  }
}
