package cn.brirorel.sweet.activity.account;

import java.lang.invoke.LambdaForm$Hidden;

final class SpaceResultConsumer implements f.d.c_2 {
  private final SpaceActivity activity;

  private SpaceResultConsumer(SpaceActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 create(SpaceActivity activity) {
    return new SpaceResultConsumer(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void a(Object p1) {
    // Blog load results arrive as Response; other types throw ClassCastException before
    // onBlogsLoaded runs.
    activity.onBlogsLoaded((cn.brirorel.sweet.core.net.Response) p1);
  }
}
