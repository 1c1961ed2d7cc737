/*
 * Wraps one child drawable and places it in its bounds according to a ScaleType. computeMatrix
 * runs on each bounds change and on setScaleType: it either gives the child the full bounds, or
 * gives it its intrinsic size and builds a matrix that scales and translates it into the bounds.
 * The matrix is kept in ScaleState together with the scale type, and draw concatenates it onto the
 * canvas before drawing the child.
 */
package cn.brirorel.sweet.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ScaleDrawable extends WrapperDrawable {

  public enum ScaleType {
    /**
     * Stretch the drawable to fill the bounds, ignoring its aspect ratio.
     */
    FIT_XY,
    /**
     * Fit the drawable within the bounds keeping its aspect ratio, aligned to the start.
     */
    FIT_START,
    /**
     * Fit the drawable within the bounds keeping its aspect ratio, centered.
     */
    FIT_CENTER,
    /**
     * Fit the drawable within the bounds keeping its aspect ratio, aligned to the end.
     */
    FIT_END,
    /**
     * Center the drawable at its original size.
     */
    CENTER,
    /**
     * Center fill the drawable while maintaining the aspect ratio.
     */
    CENTER_CROP,
    /**
     * Center the drawable fit it within the bounds maintaining the aspect ratio.
     */
    CENTER_INSIDE,
  }

  /**
   * Adds the scale type and the computed matrix to the wrapper state; the copy constructor copies
   * both values into the new state's own Matrix.
   */
  static final class ScaleState extends WrapperState {

    final Matrix matrix = new Matrix();
    ScaleType scaleType;

    ScaleState(ScaleState orig) {
      super(orig);

      if (orig != null) {
        scaleType = orig.scaleType;
        matrix.set(orig.matrix);
      }
    }

    @Override
    public @NonNull Drawable newDrawable(@Nullable Resources res) {
      return new ScaleDrawable(this, res);
    }
  }

  private RectF srcRect = new RectF();
  private RectF dstRect = new RectF();

  private ScaleState state;

  private ScaleDrawable(ScaleState state, Resources res) {
    super(state, res);
    this.state = state;
  }

  public ScaleDrawable(@Nullable Drawable drawable) {
    this(drawable, ScaleType.FIT_XY);
  }

  public ScaleDrawable(@Nullable Drawable drawable, @NonNull ScaleType scaleType) {
    this(new ScaleState(null), null);
    state.scaleType = scaleType;
    setDrawable(drawable);
  }

  public void setScaleType(@NonNull ScaleType scaleType) {
    state.scaleType = scaleType;
    // Recomputes the matrix against the current bounds, since onBoundsChange otherwise fires only
    // when the bounds themselves change.
    onBoundsChange(getBounds());
    invalidateSelf();
  }

  public @NonNull ScaleType getScaleType() {
    return state.scaleType;
  }

  @Override
  protected void onBoundsChange(@NonNull Rect bounds) {
    final Drawable d = getDrawable();
    if (d != null) {
      computeMatrix(d, bounds);
    }
  }

  private void computeMatrix(@NonNull Drawable drawable, @NonNull Rect bounds) {
    final int intrinsicWidth = drawable.getIntrinsicWidth();
    final int intrinsicHeight = drawable.getIntrinsicHeight();
    final int keeperWidth = bounds.width();
    final int keeperHeight = bounds.height();

    // True when each intrinsic dimension is unknown or equals the bounds size; it is only read
    // after unknown sizes have been ruled out, so there it means an exact size match.
    final boolean fits =
        (intrinsicWidth < 0 || keeperWidth == intrinsicWidth) &&
            (intrinsicHeight < 0 || keeperHeight == intrinsicHeight);

    final ScaleType scaleType = state.scaleType;
    final Matrix matrix = state.matrix;
    matrix.reset();

    // A child without a positive intrinsic size cannot be scaled proportionally, so it is
    // stretched as with FIT_XY; the matrix stays reset, so draw applies no transform.
    if (intrinsicWidth <= 0 || intrinsicHeight <= 0 || ScaleType.FIT_XY == scaleType) {
      // Fill the bounds without a matrix.
      drawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
      return;
    } else {
      // Set the drawable bounds to be the same as the intrinsic size.
      drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
    }

    if (fits) {
      // The drawable fits exactly, no scale needed.
      matrix.reset();
    } else if (ScaleType.CENTER == scaleType) {
      // Center the drawable in the bounds, no scaling.
      matrix.setTranslate(
          Math.round((keeperWidth - intrinsicWidth) * 0.5f),
          Math.round((keeperHeight - intrinsicHeight) * 0.5f)
      );
    } else if (ScaleType.CENTER_CROP == scaleType) {
      float scale;
      float dy = 0;
      float dx = 0;

      // Compares aspect ratios by cross-multiplying: a relatively wider child scales to the bounds
      // height and shifts left by half its overflow. For a 100x50 child in 200x200, 100*200 >
      // 200*50, so scale is 4, the child becomes 400x200 and dx is -100.
      if (intrinsicWidth * keeperHeight > keeperWidth * intrinsicHeight) {
        scale = (float) keeperHeight / (float) intrinsicHeight;
        dx = (keeperWidth - intrinsicWidth * scale) * 0.5f;
      } else {
        scale = (float) keeperWidth / (float) intrinsicWidth;
        dy = (keeperHeight - intrinsicHeight * scale) * 0.5f;
      }

      matrix.setScale(scale, scale);
      matrix.postTranslate(Math.round(dx), Math.round(dy));
    } else if (ScaleType.CENTER_INSIDE == scaleType) {
      float scale;
      float dx;
      float dy;

      // Never enlarges: a child that already fits keeps scale 1 and is centered, so 100x50 in
      // 200x200 gets dx 50, dy 75; a 400x100 child gets min(0.5, 2) = 0.5, becomes 200x50, dx 0,
      // dy 75.
      if (intrinsicWidth <= keeperWidth && intrinsicHeight <= keeperHeight) {
        scale = 1.0f;
      } else {
        scale = Math.min((float) keeperWidth / (float) intrinsicWidth,
            (float) keeperHeight / (float) intrinsicHeight);
      }

      dx = Math.round((keeperWidth - intrinsicWidth * scale) * 0.5f);
      dy = Math.round((keeperHeight - intrinsicHeight * scale) * 0.5f);

      matrix.setScale(scale, scale);
      matrix.postTranslate(dx, dy);
    } else {
      // Generate the required transform.
      srcRect.set(0, 0, intrinsicWidth, intrinsicHeight);
      dstRect.set(0, 0, keeperWidth, keeperHeight);

      // Only FIT_CENTER, FIT_START and FIT_END reach this branch, and each one maps to the
      // matching Matrix.ScaleToFit.
      Matrix.ScaleToFit matrixScaleType = null;

      switch (scaleType) {
        case FIT_CENTER:
          matrixScaleType = Matrix.ScaleToFit.CENTER;
          break;
        case FIT_START:
          matrixScaleType = Matrix.ScaleToFit.START;
          break;
        case FIT_END:
          matrixScaleType = Matrix.ScaleToFit.END;
          break;
      }

      matrix.setRectToRect(srcRect, dstRect, matrixScaleType);
    }
    // Every branch above builds the matrix with the bounds origin at 0,0; this moves the result to
    // where the bounds actually sit.
    matrix.postTranslate(bounds.left, bounds.top);
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    final Drawable drawable = getDrawable();
    if (drawable != null && !drawable.getBounds().isEmpty()) {
      canvas.save();

      canvas.concat(state.matrix);
      drawable.draw(canvas);
      canvas.restore();
    }
  }

  @Override
  public int getOpacity() {
    final Drawable drawable = getDrawable();

    if (drawable != null) {
      int opacity = drawable.getOpacity();
      if (opacity != PixelFormat.TRANSPARENT) {
        ScaleType scaleType = state.scaleType;
        // Only FIT_XY and CENTER_CROP always cover the whole bounds, so only they pass on the
        // child's opacity; the other types can leave uncovered margins and report TRANSLUCENT.
        if (scaleType == ScaleType.FIT_XY || scaleType == ScaleType.CENTER_CROP) {
          return opacity;
        } else {
          return PixelFormat.TRANSLUCENT;
        }
      }
    }

    return PixelFormat.TRANSPARENT;
  }
}
