/*
 * Paints one color over the whole view into an offscreen layer, then erases a circle from that
 * layer with a CLEAR transfer mode before restore() composites it back. The result is a veil with
 * a transparent round hole. setColor changes the veil color and redraws.
 */
package cn.brirorel.sweet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fills the view with a color and clears a circle in its padded center.
 */
public class CircleMaskView extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final PorterDuffXfermode clearXfermode =
      new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
  private int color = DEFAULT_COLOR;
  /**
   * This is mostly opaque black: alpha 0xF0, which is 240 of 255, with RGB all zero.
   */
  private static final int DEFAULT_COLOR = 0xF0000000;

  public CircleMaskView(Context context) {
    super(context);
  }

  public CircleMaskView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CircleMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setColor(int color) {
    this.color = color;
    invalidate();
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override protected void onDraw(Canvas canvas) {
    final int width = getWidth();
    final int height = getHeight();
    // The hole fits the padded area. For example, 200x300 with 10 padding on every side gives
    // min(180, 280) = 180.
    final int diameter =
        Math.min(width - getPaddingLeft() - getPaddingRight(),
            height - getPaddingTop() - getPaddingBottom());
    final Paint paint = this.paint;
    paint.setColor(color);
    paint.setXfermode(null);
    // The separate layer keeps CLEAR confined to the fill drawn just below. Erasing then affects
    // only this layer, and restore() blends the result onto what lies beneath.
    canvas.saveLayer(null, null, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
        Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
        Canvas.CLIP_SAVE_FLAG |
        Canvas.MATRIX_SAVE_FLAG |
        Canvas.CLIP_TO_LAYER_SAVE_FLAG |
        Canvas.ALL_SAVE_FLAG);
    canvas.drawPaint(paint);
    // If the padding leaves zero or negative room, no hole is cut and the view is a solid fill.
    if (diameter > 0) {
      // This is the center of the padded area. With width 200, left padding 20 and right padding
      // 0, cx = (200 + 20) / 2 = 110, the middle of 20..200.
      float cx = (width + getPaddingLeft() - getPaddingRight()) * 0.5F;
      float cy = (height + getPaddingTop() - getPaddingBottom()) * 0.5F;
      float radius = diameter * 0.5F;
      // Under CLEAR the color has no effect, because every covered pixel becomes fully
      // transparent. Setting it just gives the paint a known value.
      paint.setColor(Color.BLACK);
      paint.setXfermode(clearXfermode);
      canvas.drawCircle(cx, cy, radius, paint);
    }
    canvas.restore();
  }
}
