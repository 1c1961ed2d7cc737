/*
 * Takes each value from an RxJava stream, casts it to a Bitmap and passes it to the QR-code
 * screen's showQrCode.
 */
package cn.brirorel.sweet.activity.friend;

import android.graphics.Bitmap;

final class QrCodeBitmapAction implements rx.functions.Action1 {
  private final MyQrCodeActivity activity;

  private QrCodeBitmapAction(MyQrCodeActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(MyQrCodeActivity activity) {
    return new QrCodeBitmapAction(activity);
  }

  private static rx.functions.Action1 createInstance(MyQrCodeActivity activity) {
    return new QrCodeBitmapAction(activity);
  }

  @Override
  public void call(Object value) {
    // The cast throws ClassCastException if the stream emits anything other than a Bitmap.
    activity.showQrCode((Bitmap) value);
  }
}
