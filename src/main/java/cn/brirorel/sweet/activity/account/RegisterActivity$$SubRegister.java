package cn.brirorel.sweet.activity.account;

public class RegisterActivity$$SubRegister<T extends RegisterActivity> extends BaseAccountActivity$$SubRegister<T> {
  @Override
  public void register(cn.a.b.c_2 binder, T target) {
    super.register(binder , target);
    // Adds onLogin on the main thread after the base handlers. The string must match the onLogin
    // signature.
    binder.a(new RegisterLoginHandler<T>(this, target, "onLogin(int,cn.brirorel.sweet.model.LoginResult)"), "", cn.a.b.i.MAIN);
  }
}
