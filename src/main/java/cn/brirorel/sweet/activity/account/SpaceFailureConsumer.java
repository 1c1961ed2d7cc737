package cn.brirorel.sweet.activity.account;

import java.lang.invoke.LambdaForm$Hidden;

final class SpaceFailureConsumer implements f.d.c_2 {
  private final SpaceActivity activity;

  private SpaceFailureConsumer(SpaceActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 create(SpaceActivity activity) {
    return new SpaceFailureConsumer(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void a(Object p1) {
    // Errors go to onBlogsLoadError; a non-Throwable argument throws ClassCastException first.
    activity.onBlogsLoadError((Throwable) p1);
  }
}
