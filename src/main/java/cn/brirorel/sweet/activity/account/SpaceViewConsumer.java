package cn.brirorel.sweet.activity.account;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class SpaceViewConsumer implements com.bumptech.glide.g.a.h_2.a_2 {
  /**
   * One shared instance suffices because the call is static and no activity is captured.
   */
  private static final SpaceViewConsumer INSTANCE = new SpaceViewConsumer();

  private SpaceViewConsumer() {
  }

  public static com.bumptech.glide.g.a.h_2.a_2 getInstance() {
    return INSTANCE;
  }

  @Override
  @LambdaForm$Hidden
  public void a(View p1) {
    SpaceActivity.onIgnoredClick(p1);
  }
}
