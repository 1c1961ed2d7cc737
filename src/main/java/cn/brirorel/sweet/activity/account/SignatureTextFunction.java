/*
 * RxJava mapping step that turns each Response into the result of the static
 * SignatureEditActivity.saveSignatureResult, called with the text captured at creation.
 */
package cn.brirorel.sweet.activity.account;


final class SignatureTextFunction implements rx.functions.Func1 {
  private final String text;

  private SignatureTextFunction(String text) {
    this.text = text;
  }

  public static rx.functions.Func1 create(String text) {
    return new SignatureTextFunction(text);
  }

  @Override
  public Object call(Object p1) {
    return SignatureEditActivity.saveSignatureResult(text, (cn.brirorel.sweet.core.net.Response) p1);
  }
}
