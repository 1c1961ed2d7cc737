package cn.brirorel.sweet.activity.account;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Holds the text given at creation; each result is handed to handleSaveResult together with that
 * same text.
 */
final class SignatureSaveConsumer implements f.d.c_2 {
  private final SignatureEditActivity activity;

  private final String text;

  private SignatureSaveConsumer(SignatureEditActivity activity, String text) {
    this.activity = activity;
    this.text = text;
  }

  public static f.d.c_2 create(SignatureEditActivity activity,
      String text) {
    return new SignatureSaveConsumer(activity, text);
  }

  @Override
  @LambdaForm$Hidden
  public void a(Object p1) {
    activity.handleSaveResult(text, (cn.brirorel.sweet.core.net.Response) p1);
  }
}
