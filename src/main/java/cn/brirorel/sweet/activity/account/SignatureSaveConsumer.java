/*
 * RxJava success callback for a signature save: it pairs each Response with the text fixed at
 * creation and hands both to SignatureEditActivity.handleSaveResult.
 */
package cn.brirorel.sweet.activity.account;


final class SignatureSaveConsumer implements rx.functions.Action1 {
  private final SignatureEditActivity activity;

  /**
   * Set once in create, so every call on this instance reports the same text.
   */
  private final String text;

  private SignatureSaveConsumer(SignatureEditActivity activity, String text) {
    this.activity = activity;
    this.text = text;
  }

  public static rx.functions.Action1 create(SignatureEditActivity activity,
      String text) {
    return new SignatureSaveConsumer(activity, text);
  }

  @Override
  public void call(Object p1) {
    activity.handleSaveResult(text, (cn.brirorel.sweet.core.net.Response) p1);
  }
}
