package cn.brirorel.sweet.activity.account;

import java.lang.invoke.LambdaForm$Hidden;

final class SpaceErrorConsumer implements f.d.c_2 {
  private final SpaceActivity activity;

  private SpaceErrorConsumer(SpaceActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 create(SpaceActivity activity) {
    return new SpaceErrorConsumer(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void a(Object p1) {
    // Relation load failures land here; a non-Throwable argument throws ClassCastException before
    // the activity call.
    activity.onRelationLoadError((Throwable) p1);
  }
}
