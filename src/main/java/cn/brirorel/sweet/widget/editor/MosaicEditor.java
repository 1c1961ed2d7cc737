/*
 * Lets the user paint a mosaic over a bitmap with finger strokes, with an eraser mode plus undo
 * and redo. setBitmap builds a tiny downscaled copy which, stretched back over the image, gives
 * blocky pixels. Touch events build strokes in view coordinates; finished strokes go on the
 * strokes stack and undone ones on redoStrokes. drawLayer renders all strokes into an offscreen
 * mask and keeps the mosaic only where the mask is painted.
 */
package cn.brirorel.sweet.widget.editor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import cn.brirorel.sweet.R;

public class MosaicEditor extends BitmapEditor {

  private static final String TAG = "MosaicEditor";

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Xfermode eraseXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
  private final Xfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

  private final PathEffect cornerEffect;
  private PaintMode paintMode = PaintMode.MOSAIC;

  private Bitmap mosaicLayer;

  /**
   * Committed strokes in drawing order; undo moves the newest to redoStrokes and redo moves it
   * back.
   */
  private final PathStack strokes = new PathStack();
  private final PathStack redoStrokes = new PathStack();
  /**
   * The stroke being drawn, null between touches; undo and redo do nothing while it is set.
   */
  private MosaicEditor.Stroke currentStroke;

  public MosaicEditor(Context context) {
    this(context, null);
  }

  public MosaicEditor(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MosaicEditor(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Resources r = getResources();
    paint.setStrokeWidth(r.getDimensionPixelOffset(R.dimen.editor_default_paint_size));
    paint.setStrokeCap(Paint.Cap.ROUND);
    cornerEffect = new CornerPathEffect(r.getDimensionPixelOffset(R.dimen.editor_path_corner_radius));
  }

  /**
   * Reports whether any committed stroke exists, the condition undo checks.
   */
  public boolean updateMatrix() {
    return !strokes.isEmpty();
  }

  public boolean canRedo() {
    return !redoStrokes.isEmpty();
  }

  public void undo() {
    if (currentStroke == null && updateMatrix()) {
      redoStrokes.push(strokes.pop());
      invalidate();
    }
  }

  public void redo() {
    if (currentStroke == null && canRedo()) {
      strokes.push(redoStrokes.pop());
      invalidate();
    }
  }

  @Override
  public void setBitmap(@NonNull Bitmap bitmap) {
    super.setBitmap(bitmap);

    // Each side becomes the square root of the original, e.g. 1024x768 gives 32x27. Sizes are at
    // least 1 since the super call rejects empty bitmaps, and unfiltered scaling keeps hard pixel
    // edges.
    int width = (int) Math.sqrt(bitmap.getWidth());
    int height = (int) Math.sqrt(bitmap.getHeight());
    mosaicLayer = Bitmap.createScaledBitmap(bitmap, width, height, false);
    if (DEBUG) Log.i(TAG, String.format("Create mosaic layer:%dx%d.", width, height));
    invalidate();
  }

  public void setPaintMode(@NonNull PaintMode paintMode) {
    this.paintMode = paintMode;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled()) {
      return false;
    }

    // getAction is not masked, so actions carrying a pointer index match no case and only cause a
    // redraw.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        currentStroke = new Stroke(paintMode, event.getX(), event.getY());
        break;
      case MotionEvent.ACTION_MOVE:
        currentStroke.lineTo(event.getX(), event.getY());
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        strokes.push(currentStroke);
        // Any new stroke discards the redo history.
        redoStrokes.clear();
        currentStroke = null;
        break;
    }
    invalidate();
    return true;
  }

  @Override
  protected void drawLayer(Canvas canvas, RectF drawingRect, boolean showGuide) {
    Paint paint = this.paint;
    paint.setColor(Color.BLACK);
    paint.setXfermode(null);
    paint.setStyle(Paint.Style.FILL);

    // The offscreen layer lets the eraser's CLEAR mode remove only mask pixels, not the image
    // beneath.
    canvas.saveLayer(null, paint, Canvas.ALL_SAVE_FLAG);

    if (showGuide) {
      canvas.clipRect(drawingRect);
    }

    // Draw strokes
    drawStrokes(canvas, paint, strokes);

    // Draw mosaic layer
    paint.setStyle(Paint.Style.FILL);
    // SRC_IN keeps mosaic pixels only where strokes left mask pixels, so the black stroke colour
    // never shows.
    paint.setXfermode(srcInXfermode);
    canvas.drawBitmap(mosaicLayer, null, drawingRect, paint);

    canvas.restore();

    MosaicEditor.Stroke currentStroke = this.currentStroke;
    if (currentStroke != null) {
      // Outside the layer, a translucent round dot at the stroke's latest point, sized by the
      // stroke width, marks the finger position.
      paint.setColor(0x80FFFFFF);
      paint.setStyle(Paint.Style.STROKE);
      paint.setXfermode(null);
      canvas.drawPoint(currentStroke.x, currentStroke.y, paint);
    }
  }

  private void drawStrokes(Canvas canvas, Paint paint, PathStack strokes) {
    paint.setStyle(Paint.Style.STROKE);
    paint.setPathEffect(cornerEffect);

    // Walking from head through previous goes oldest to newest, so an eraser clears only strokes
    // drawn before it.
    for (Stroke stroke = strokes.head; stroke != null; stroke = stroke.previous) {
      drawStroke(canvas, paint, stroke);
    }

    MosaicEditor.Stroke currentStroke = this.currentStroke;
    if (currentStroke != null) {
      drawStroke(canvas, paint, currentStroke);
    }
    this.paint.setPathEffect(null);
  }

  private void drawStroke(Canvas canvas, Paint paint, Stroke stroke) {
    paint.setXfermode(stroke.mode == PaintMode.ERASER ? eraseXfermode : null);
    // The point covers taps that never moved and so have no path; the round cap makes it a disc.
    canvas.drawPoint(stroke.x, stroke.y, paint);

    if (stroke.path != null) {
      canvas.drawPath(stroke.path, paint);
    }
  }

  public enum PaintMode {
    MOSAIC,
    ERASER
  }

  private class Stroke {
    final PaintMode mode;
    Path path;
    float x;
    float y;
    Stroke previous;
    Stroke next;

    Stroke(PaintMode mode, float x, float y) {
      this.mode = mode;
      this.x = x;
      this.y = y;
    }

    /**
     * The path is created on the first move, starting at the down point; x and y always hold the
     * latest point.
     */
    void lineTo(float x, float y) {
      if (path == null) {
        path = new Path();
        path.moveTo(this.x, this.y);
      }
      this.x = x;
      this.y = y;
      path.lineTo(x, y);
    }
  }

  /**
   * Linked stack: tail is the newest stroke, next points to older strokes and previous to newer
   * ones, and head is the oldest.
   */
  private class PathStack {
    Stroke head;
    private Stroke tail;

    boolean isEmpty() {
      return tail == null;
    }

    void clear() {
      head = null;
      tail = null;
    }

    /**
     * Callers check isEmpty first, as popping an empty stack would dereference null. Clearing the
     * new tail's previous keeps the newest stroke's previous null, so traversal from head stops
     * there.
     */
    Stroke pop() {
      final Stroke stroke = tail;
      tail = stroke.next;
      stroke.next = null;
      if (tail == null) {
        head = null;
      } else {
        tail.previous = null;
      }
      return stroke;
    }

    Stroke push(Stroke stroke) {
      if (head == null) {
        head = stroke;
      }
      stroke.next = tail;
      if (tail != null) {
        tail.previous = stroke;
      }
      tail = stroke;
      return stroke;
    }
  }
}
