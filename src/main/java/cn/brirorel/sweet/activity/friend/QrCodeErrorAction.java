package cn.brirorel.sweet.activity.friend;

final class QrCodeErrorAction implements f.d.c_2 {
  /**
   * Holds no state, so one shared instance is reused.
   */
  private static final QrCodeErrorAction INSTANCE = new QrCodeErrorAction();

  private QrCodeErrorAction() {
  }

  public static f.d.c_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void a(Object value) {
    MyQrCodeActivity.handleError((Throwable) value);
  }
}
