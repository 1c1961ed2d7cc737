/*
 * Base view that shows a bitmap scaled to fit and centred, and lets a subclass draw a layer over
 * it. A matrix from bitmap space to view space is rebuilt lazily after the bitmap or view size
 * changes. On screen the subclass draws in view coordinates within the mapped image rect.
 * exportBitmap redraws the same layer onto a bitmap-sized canvas through the inverse matrix, so
 * marks land on the matching bitmap pixels.
 */
package cn.brirorel.sweet.widget.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

abstract class BitmapEditor extends View {

  static final boolean DEBUG = true;

  private final RectF bitmapRect = new RectF();
  private final RectF viewRect = new RectF();
  /**
   * Where bitmapRect lands in the view; drawLayer gets it as its drawing rect.
   */
  private final RectF mappedRect = new RectF();

  private final Matrix matrix = new Matrix();

  private Bitmap bitmap;
  /**
   * Set by a new bitmap or a size change; matrix and mappedRect are stale until updateMatrix runs.
   */
  private boolean dirty;

  public BitmapEditor(Context context) {
    super(context);
  }

  public BitmapEditor(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BitmapEditor(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  Bitmap getBitmap() {
    return bitmap;
  }

  @SuppressLint("DefaultLocale")
  public void setBitmap(@NonNull Bitmap bitmap) {
    // Rejecting empty bitmaps keeps zero sizes out of bitmapRect and the fit scale.
    if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
      throw new IllegalArgumentException(String.format("Invalid bitmap size:%dx%d", bitmap.getWidth(), bitmap.getHeight()));
    }

    this.bitmap = bitmap;
    int width = this.bitmap.getWidth();
    int height = this.bitmap.getHeight();
    this.bitmapRect.set(0, 0, width, height);
    this.dirty = true;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    this.dirty = true;
  }

  private void updateMatrix() {
    if (dirty) {
      viewRect.set(0, 0, getWidth(), getHeight());
      matrix.reset();
      // CENTER keeps the aspect ratio: a 200x100 bitmap in a 400x400 view scales by 2 and maps to
      // (0,100,400,300).
      matrix.setRectToRect(bitmapRect, viewRect, Matrix.ScaleToFit.CENTER);
      matrix.mapRect(mappedRect, bitmapRect);
    }

    dirty = false;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawContent(canvas, true);

    if (isInEditMode()) {
      TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
      textPaint.setTextAlign(Paint.Align.CENTER);
      float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 26f, getResources().getDisplayMetrics());
      textPaint.setTextSize(textSize);
      textPaint.setColor(0xFFFFFFFF);

      canvas.drawColor(0xE0444444);
      // Adding textSize before halving puts the baseline about half a text height below the
      // middle, so the name sits roughly centred.
      canvas.drawText(getClass().getSimpleName(), getWidth() / 2f, (getHeight() + textSize) / 2f, textPaint);
    }
  }

  private void drawContent(Canvas canvas, boolean showGuide) {
    if (this.bitmap == null) {
      return;
    }

    if (dirty) {
      updateMatrix();
    }

    // On export the canvas is bitmap-sized: the bitmap fills it, then the inverse matrix maps
    // view-space layer drawing back onto bitmap pixels.
    if (!showGuide) {
      canvas.drawBitmap(bitmap, null, bitmapRect, null);

      Matrix temp = new Matrix();
      matrix.invert(temp);
      canvas.concat(temp);
    }

    drawLayer(canvas, mappedRect, showGuide);
  }

  public final Bitmap exportBitmap() {
    long now = SystemClock.uptimeMillis();
    // Requires a bitmap to have been set; RGB_565 has no alpha channel.
    Bitmap exported = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
    drawContent(new Canvas(exported), false);
    if (DEBUG)
      Log.i(this.getClass().getSimpleName(), String.format("Save bitmap(%dx%d):%dms", exported.getWidth(), exported.getHeight(), SystemClock.uptimeMillis() - now));
    return exported;
  }

  protected abstract void drawLayer(Canvas canvas, RectF drawingRect, boolean showGuide);
}
