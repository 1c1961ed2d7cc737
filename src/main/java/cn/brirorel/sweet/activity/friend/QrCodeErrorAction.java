/*
 * Shared, stateless error callback that sends each Throwable to the static
 * MyQrCodeActivity.handleError.
 */
package cn.brirorel.sweet.activity.friend;

final class QrCodeErrorAction implements rx.functions.Action1 {
  private static final QrCodeErrorAction INSTANCE = new QrCodeErrorAction();

  private QrCodeErrorAction() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    MyQrCodeActivity.handleError((Throwable) value);
  }
}
