package cn.brirorel.sweet.activity.account;

public class BasePrivacySelectAct$$SubRegister<T extends BasePrivacySelectAct> implements cn.a.b.c.b_2<T> {
  @Override
  public void register(cn.a.b.c_2 holder, T instance) {
    // Wires update(Profile) to the holder with an empty tag, in MAIN mode.
    ProfileUpdateHandler subscriber = new ProfileUpdateHandler(this, instance, "update(cn.brirorel.sweet.model.Profile)");
    holder.a(subscriber, "", cn.a.b.i.MAIN);
  }
}
