package cn.brirorel.sweet.activity.account;

public class BaseAccountActivity$$SubRegister<T extends BaseAccountActivity> implements cn.a.b.c.b_2<T> {
  @Override
  public void register(cn.a.b.c_2 holder, T instance) {
    // Wires onLogin(int, LoginResult) to the holder with an empty tag, in MAIN mode.
    BaseAccountLoginSubRegister subscriber = new BaseAccountLoginSubRegister(this, instance, "onLogin(int,cn.brirorel.sweet.model.LoginResult)");
    holder.a(subscriber, "", cn.a.b.i.MAIN);
  }
}
