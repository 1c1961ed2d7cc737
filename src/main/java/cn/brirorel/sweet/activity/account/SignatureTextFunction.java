package cn.brirorel.sweet.activity.account;

import java.lang.invoke.LambdaForm$Hidden;

final class SignatureTextFunction implements f.d.z {
  private final String text;

  private SignatureTextFunction(String text) {
    this.text = text;
  }

  public static f.d.z create(String text) {
    return new SignatureTextFunction(text);
  }

  @Override
  @LambdaForm$Hidden
  public Object a(Object p1) {
    // Returns whatever saveSignatureResult builds from the captured text and the Response;
    // non-Response input throws ClassCastException.
    return SignatureEditActivity.saveSignatureResult(text, (cn.brirorel.sweet.core.net.Response) p1);
  }
}
