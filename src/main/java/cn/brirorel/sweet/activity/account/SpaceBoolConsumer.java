package cn.brirorel.sweet.activity.account;

import java.lang.invoke.LambdaForm$Hidden;

final class SpaceBoolConsumer implements f.d.c_2 {
  private final SpaceActivity activity;

  private SpaceBoolConsumer(SpaceActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 create(SpaceActivity activity) {
    return new SpaceBoolConsumer(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void a(Object p1) {
    // The argument must be a Boolean; any other type throws ClassCastException before
    // onUnblockResult runs.
    activity.onUnblockResult((Boolean) p1);
  }
}
