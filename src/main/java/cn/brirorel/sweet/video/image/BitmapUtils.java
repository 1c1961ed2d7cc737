/*
 * Static bitmap helpers for scaling and cropping through a Canvas draw, RenderScript blurring,
 * compressing to a temporary file, and inserting a PNG into the device's picture gallery.
 * scaleBitmapInto builds a scale matrix and hands the work to cropAndTransform. compressAsync and
 * saveToGallery wrap writeCompressedTo and insertIntoGallery through BitmapSaver and
 * GalleryInsertFunction, so the file work runs only when the returned Observable is subscribed.
 */
package cn.brirorel.sweet.video.image;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import cn.brirorel.sweet.core.CacheDirs;
import cn.brirorel.sweet.util.Tuples;

import rx.Observable;
import rx.Subscriber;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BitmapUtils {

  private static final String TAG = "BitmapUtils";

  private BitmapUtils() {

  }

  /**
   * A single Matrix reused across calls: a caller takes it and nulls the slot under the
   * Bitmap.class lock, so two threads never share one instance, and a concurrent caller simply
   * allocates its own.
   */
  private static volatile Matrix cachedMatrix;

  public static Bitmap scaleBitmap(Bitmap bitmap,
      int width, int height, Bitmap.Config config, boolean filter) {
    return scaleBitmapInto(bitmap, null, width, height, config, filter);
  }

  public static Bitmap scaleBitmapInto(Bitmap bitmap,
      Bitmap destination, int width, int height, Bitmap.Config config,
      boolean filter) {
    Matrix m;
    // retrieve the cached matrix if any.
    synchronized (Bitmap.class) {
      m = cachedMatrix;
      cachedMatrix = null;
    }
    // maybe the first run or other threads have occupied the matrix.
    if (m == null) {
      m = new Matrix();
    }
    int w = bitmap.getWidth();
    int h = bitmap.getHeight();
    // The scale factors map the whole source onto the requested size; for example, a 200x100
    // source scaled to 100x100 gives sx 0.5 and sy 1.0.
    float sx = width / (float) w;
    float sy = height / (float) h;
    m.setScale(sx, sy);
    Bitmap scaled =
        cropAndTransform(bitmap, destination, 0, 0, w, h, config, m,
            filter);
    // return the matrix if cachedMatrix is empty.
    synchronized (Bitmap.class) {
      // The matrix is handed back only when no other thread has already returned one; an extra
      // matrix is left for garbage collection.
      if (cachedMatrix == null) {
        cachedMatrix = m;
      }
    }
    return scaled;
  }

  /**
   * Copies the region at (x, y) of size width by height, transformed by m, into cropped or into a
   * new bitmap sized to the mapped region; throws IllegalArgumentException for a negative origin,
   * a non-positive size or a region extending past the source.
   */
  public static Bitmap cropAndTransform(Bitmap bitmap,
      Bitmap cropped, int x, int y, int width, int height,
      Bitmap.Config config, Matrix m, boolean filter) {
    checkOrigin(x, y);
    checkSize(width, height);
    if (x + width > bitmap.getWidth()) {
      throw new IllegalArgumentException(
          "x + width must be <= bitmap.width()");
    }
    if (y + height > bitmap.getHeight()) {
      throw new IllegalArgumentException(
          "y + height must be <= bitmap.height()");
    }
    // The source can be returned as is only when it is immutable and both the
    // cropping region and the transform matrix cover the whole source bitmap.
    boolean noCrop = x == 0 && y == 0 && width == bitmap.getWidth()
        && height == bitmap.getHeight();
    boolean noTransForm = (m == null || m.isIdentity());
    // can't bypass, do the transform
    if (bitmap.isMutable() || !noCrop || !noTransForm) {
      Canvas canvas = new Canvas();
      // fro is the source region and to is the same size placed at the origin; any canvas
      // transform set below then positions to inside the output.
      Rect fro = new Rect(x, y, x + width, y + height);
      RectF to = new RectF(0, 0, width, height);
      Bitmap.Config sourceConfig = bitmap.getConfig();
      Bitmap.Config newConfig;
      // With no config given, RGB_565 and ALPHA_8 sources keep their format and every other source
      // config becomes ARGB_8888; a source whose config is null falls to the else branch and uses
      // config as passed.
      if (config == null && sourceConfig != null) {
        switch (sourceConfig) {
          case RGB_565:
            newConfig = Bitmap.Config.RGB_565;
            break;
          case ALPHA_8:
            newConfig = Bitmap.Config.ALPHA_8;
            break;
          default:
            newConfig = Bitmap.Config.ARGB_8888;
            break;
        }
      } else {
        newConfig = config;
      }
      Paint paint = null;
      // need transform
      if (m != null && !m.isIdentity()) {
        // A matrix that doesn't keep rectangles as rectangles needs an
        // alpha channel and antialiasing.
        boolean isExpanded = !m.rectStaysRect();
        RectF deviceR = new RectF();
        // The output size is the bounding box of the mapped rectangle, rounded; for example, a
        // 100x50 region rotated 90 degrees maps to 50x100, so width and height swap.
        m.mapRect(deviceR, to);
        width = Math.round(deviceR.width());
        height = Math.round(deviceR.height());
        // create bitmap for transformed part if needed.
        if (cropped == null) {
          cropped = Bitmap.createBitmap(width, height,
              isExpanded
                  ? Bitmap.Config.ARGB_8888
                  : newConfig);
        }
        // Translating by the negative left and top moves the transformed image so its bounding box
        // starts at the output's origin, because rotations or negative scales can map it to
        // negative coordinates.
        canvas.translate(-deviceR.left, -deviceR.top);
        canvas.concat(m);
        paint = new Paint();
        paint.setFilterBitmap(filter);
        if (isExpanded) {
          paint.setAntiAlias(true);
        }
      } else {
        if (cropped == null) {
          // create bitmap for cropped part if needed.
          cropped = Bitmap.createBitmap(width, height, newConfig);
        }
      }
      // The output takes the source's density and alpha flag so it draws at the same size and
      // keeps the same transparency handling.
      cropped.setDensity(bitmap.getDensity());
      cropped.setHasAlpha(bitmap.hasAlpha());
      canvas.setBitmap(cropped);
      canvas.drawBitmap(bitmap, fro, to, paint);
      // Detaching leaves the canvas holding no reference to the output bitmap.
      canvas.setBitmap(null);
      bitmap = cropped;
    }
    // This is the source itself when it is immutable, uncropped and untransformed, so callers
    // cannot assume they receive a new bitmap.
    return bitmap;
  }

  private static void checkOrigin(int originX, int originY) {
    if (originX < 0) {
      throw new IllegalArgumentException("x must be >= 0");
    }
    if (originY < 0) {
      throw new IllegalArgumentException("y must be >= 0");
    }
  }

  private static void checkSize(int width, int height) {
    if (width <= 0) {
      throw new IllegalArgumentException("width must be > 0");
    }
    if (height <= 0) {
      throw new IllegalArgumentException("height must be > 0");
    }
  }

  @NonNull
  public static Bitmap blurBitmap(@NonNull Context context,
      @NonNull Bitmap source, @Nullable Bitmap destination,
      @FloatRange(from = 0.0, to = 25.0, fromInclusive = false) float radius) {

    // Blurs with RenderScript's intrinsic Gaussian blur over 8-bit RGBA elements, with a radius in
    // (0, 25]. The result is copied into destination, or into a new ARGB_8888 bitmap of the
    // source's size, and the RenderScript objects are destroyed before returning.
    RenderScript rs = RenderScript.create(context);
    ScriptIntrinsicBlur script =
        ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

    Allocation input = Allocation.createFromBitmap(rs, source,
        Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
    Allocation output = Allocation.createTyped(rs, input.getType());

    script.setInput(input);
    script.setRadius(radius);
    script.forEach(output);

    Bitmap target = destination;

    if (target == null) {
      target =
          Bitmap.createBitmap(source.getWidth(), source.getHeight(),
              Bitmap.Config.ARGB_8888);
    }

    output.copyTo(target);

    rs.destroy();
    script.destroy();
    output.destroy();
    input.destroy();

    return target;
  }

  public static Observable<File> compressAsync(Bitmap bitmap,
      Bitmap.CompressFormat format,
      int quality, boolean automaticRecycle) {
    return Observable.create(BitmapSaver.create(bitmap, format, quality,
        automaticRecycle));
  }

  static void writeCompressedTo(Bitmap bitmap,
      Bitmap.CompressFormat format, int quality,
      boolean automaticRecycle, Subscriber<? super File> subscriber) {

    // A subscriber that has already unsubscribed gets nothing. Otherwise onStart comes first, and
    // the outcomes below report either through onError or through onNext followed by onCompleted.
    if (subscriber.isUnsubscribed()) return;

    subscriber.onStart();

    if (bitmap == null) {
      subscriber.onError(new NullPointerException("bitmap = null"));
      return;
    }

    // The target file is placed in the TEMP directory from CacheDirs and named from
    // CacheDirs.timestamp().
    File file = CacheDirs.getDir(CacheDirs.DirType.TEMP,
        CacheDirs.timestamp());

    FileOutputStream out;

    try {
      out = new FileOutputStream(file);
    } catch (FileNotFoundException e) {
      subscriber.onError(e);
      return;
    }

    try {

      // Flush failures are ignored once compress has reported success. With automaticRecycle set,
      // the bitmap is recycled on both success and failure before the subscriber hears back, so
      // subscribers must not use it afterwards.
      if (bitmap.compress(format, quality, out)) {

        try {
          out.flush();
        } catch (IOException ignore) {

        }

        if (automaticRecycle) {
          bitmap.recycle();
        }

        subscriber.onNext(file);
        subscriber.onCompleted();
      } else {
        if (automaticRecycle) bitmap.recycle();
        subscriber.onError(new IOException(
            "bitmap compress failed."));
      }
    } finally {
      // The stream is closed on every path after opening, including after onError, and close
      // failures are dropped.
      try {
        out.close();
      } catch (IOException ignore) {

      }
    }
  }

  public static Observable<Uri> saveToGallery(Context context,
      Bitmap bitmap) {
    // Only the application context goes into the tuple, so the pending Observable keeps no
    // reference to the caller's own context.
    Tuples.Tuple2<Context, Bitmap> param =
        new Tuples.Tuple2<>(context.getApplicationContext(),
            bitmap);
    // Observable.just captures the tuple now, but the gallery insert runs only on subscription, on
    // whatever scheduler the caller applies.
    return Observable.just(param)
        .map(GalleryInsertFunction.getInstance());
  }

  /**
   * Inserts a MediaStore image row for a timestamp-named file in the public Pictures folder,
   * writes the bitmap to it as a quality-100 PNG, then records the file size. Returns the new Uri,
   * or null when the folder is unavailable, the insert returns null, or no output stream opens.
   */
  static Uri insertIntoGallery(Tuples.Tuple2<Context, Bitmap> param) {

    Uri uri = null;

    File folder = Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_PICTURES);

    if (folder != null) {

      folder.mkdirs();

      String newName = CacheDirs.timestamp();
      File file = new File(folder, newName);

      long timeMillis = System.currentTimeMillis();

      // DATE_ADDED and DATE_MODIFIED are stored in seconds while DATE_TAKEN stays in milliseconds;
      // for example, 1500 ms becomes 1 s.
      long timeSeconds = timeMillis / 1000;

      ContentResolver resolver = param.first.getContentResolver();
      ContentValues values = new ContentValues();
      values.put(MediaStore.MediaColumns.DATA, file.getPath());
      values.put(MediaStore.MediaColumns.TITLE, newName);
      values.put(MediaStore.MediaColumns.DISPLAY_NAME, newName);
      values.put(MediaStore.Images.Media.DATE_TAKEN, timeMillis);
      values.put(MediaStore.Images.Media.DATE_ADDED, timeSeconds);
      values.put(MediaStore.Images.Media.DATE_MODIFIED, timeSeconds);
      values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
      // The WIDTH and HEIGHT columns are written only on API 16 and above.
      if (Build.VERSION.SDK_INT >= 16) {
        values.put(MediaStore.Images.Media.WIDTH,
            param.second.getWidth());
        values.put(MediaStore.Images.Media.HEIGHT,
            param.second.getHeight());
      }

      uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

      if (uri != null) {
        try {
          OutputStream outputStream =
              resolver.openOutputStream(uri);
          if (outputStream != null) {
            try {
              if (!param.second.compress(Bitmap.CompressFormat.PNG,
                  100, outputStream)) {
                // A failed compress deletes the row just inserted before throwing, so no empty
                // entry remains. The catch below wraps this and any other write error in a
                // RuntimeException, which fails the map step.
                resolver.delete(uri, null, null);
                throw new IOException("bitmap compress failed.");
              }
              outputStream.flush();
            } finally {
              outputStream.close();
            }
          } else {
            uri = null;
          }
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      }

      if (uri != null) {
        values.clear();
        // The size is read from the file at the path stored in DATA, after the stream has been
        // closed.
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        resolver.update(uri, values, null, null);
      }
    }

    return uri;
  }
}
