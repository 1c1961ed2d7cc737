/*
 * Turns one bitmap compression into an RxJava subscription. The create method captures the bitmap,
 * format, quality and recycle flag. Each subscription's call then passes them, with the
 * subscriber, to BitmapUtils.writeCompressedTo, which emits the written file.
 */
package cn.brirorel.sweet.video.image;

import android.graphics.Bitmap;

import rx.Observable;
import rx.Subscriber;

import java.io.File;

final class BitmapSaver implements Observable.OnSubscribe {

  private final Bitmap bitmap;
  private final Bitmap.CompressFormat format;
  private final int quality;
  private final boolean recycle;

  private BitmapSaver(Bitmap bitmap,
      Bitmap.CompressFormat format, int quality, boolean recycle) {
    this.bitmap = bitmap;
    this.format = format;
    this.quality = quality;
    this.recycle = recycle;

  }

  public static Observable.OnSubscribe create(Bitmap bitmap,
      Bitmap.CompressFormat format, int quality, boolean recycle) {

    return new BitmapSaver(bitmap, format, quality, recycle);
  }

  private static Observable.OnSubscribe newInstance(Bitmap bitmap,
      Bitmap.CompressFormat format, int quality, boolean recycle) {

    return new BitmapSaver(bitmap, format, quality, recycle);
  }

  @Override
  public void call(Object o) {
    // The raw OnSubscribe receives an untyped subscriber, and the cast assumes it takes File
    // values, as the Observable<File> built in compressAsync provides.
    BitmapUtils.writeCompressedTo(bitmap, format, quality, recycle,
        (Subscriber<? super File>) o);
  }
}
