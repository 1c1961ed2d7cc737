/*
 * Rx map function that holds a target and a bitmap captured at creation. Each call writes that
 * bitmap through the target's saveAvatarToFile, passing the incoming item along, and emits the
 * resulting File.
 */
package cn.brirorel.sweet.activity.account;

import android.graphics.Bitmap;

final class AvatarFileSaver implements rx.functions.Func1 {
  private final AvatarBitmapTarget target;

  private final Bitmap bitmap;

  private AvatarFileSaver(AvatarBitmapTarget target, Bitmap bitmap) {
    this.target = target;
    this.bitmap = bitmap;
  }

  public static rx.functions.Func1 create(AvatarBitmapTarget target, Bitmap bitmap) {
    return new AvatarFileSaver(target, bitmap);
  }

  @Override
  public Object call(Object value) {
    return target.saveAvatarToFile(bitmap, value);
  }
}
