package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.model.UserInfo2;

import java.lang.invoke.LambdaForm$Hidden;

final class SpaceUserUpdateConsumer implements f.d.c_2 {
  private final SpaceActivity activity;

  private SpaceUserUpdateConsumer(SpaceActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 create(SpaceActivity activity) {
    return new SpaceUserUpdateConsumer(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void a(Object p1) {
    // Accepts only a UserInfo2; any other value throws ClassCastException before bindUserInfo is
    // called.
    activity.bindUserInfo((UserInfo2) p1);
  }
}
