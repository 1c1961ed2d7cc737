package cn.brirorel.sweet.activity.friend;

import android.graphics.Bitmap;

final class QrCodeBitmapAction implements f.d.c_2 {
  private final MyQrCodeActivity activity;

  private QrCodeBitmapAction(MyQrCodeActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 create(MyQrCodeActivity activity) {
    return new QrCodeBitmapAction(activity);
  }

  private static f.d.c_2 createInstance(MyQrCodeActivity activity) {
    return new QrCodeBitmapAction(activity);
  }

  /**
   * value must be a Bitmap or null; any other type makes the cast throw ClassCastException.
   */
  @Override
  public void a(Object value) {
    activity.showQrCode((Bitmap) value);
  }
}
