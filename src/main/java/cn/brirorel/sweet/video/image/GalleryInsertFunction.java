/*
 * A shared, stateless Func1 used in the map step of saveToGallery: it receives the
 * context-and-bitmap tuple and returns the gallery Uri from BitmapUtils.insertIntoGallery.
 */
package cn.brirorel.sweet.video.image;

import android.content.Context;
import android.graphics.Bitmap;

import cn.brirorel.sweet.util.Tuples;

import rx.functions.Func1;

final class GalleryInsertFunction implements Func1 {

  private final static GalleryInsertFunction INSTANCE =
      new GalleryInsertFunction();

  private GalleryInsertFunction() {
  }

  public static Func1 getInstance() {

    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return BitmapUtils.insertIntoGallery(
        (Tuples.Tuple2<Context, Bitmap>) o);
  }
}
