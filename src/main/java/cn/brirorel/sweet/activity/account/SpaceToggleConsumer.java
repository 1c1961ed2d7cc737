package cn.brirorel.sweet.activity.account;

import java.lang.invoke.LambdaForm$Hidden;

final class SpaceToggleConsumer implements f.d.c_2 {
  private final SpaceActivity activity;

  private SpaceToggleConsumer(SpaceActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 create(SpaceActivity activity) {
    return new SpaceToggleConsumer(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void a(Object p1) {
    // Routes to onBlockedResult; the unblock result uses SpaceBoolConsumer, so the two must not be
    // swapped.
    activity.onBlockedResult((Boolean) p1);
  }
}
