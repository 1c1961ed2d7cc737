/*
 * Draws one frame of a sprite-strip bitmap through a BitmapShader, clipped to a rounded rectangle
 * or an oval, and can step through the frames as a looping animation. Frames lie side by side
 * (horizontal) or stacked (vertical), and the constructor derives one frame's intrinsic size from
 * the bitmap and frame count. On draw, updateBounds lazily fits that frame into the bounds and
 * sets the shader matrix, then draw shifts the canvas by frameIndex frames so the shader shows the
 * right cell. The drawable schedules itself as its own Runnable: start and showFrame post it, and
 * each run advances one frame and reposts. Settings live in a BitmapState shared with drawables
 * made from getConstantState until mutate copies it.
 */
package cn.brirorel.sweet.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.view.Gravity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BitmapShaderDrawable extends Drawable implements Animatable, Runnable {

  @Retention(RetentionPolicy.SOURCE)
  public @interface Orientation {}

  /**
   * updateIntrinsicSize tests orientation against 0 directly, so any value other than HORIZONTAL
   * is treated as vertical.
   */
  public static final int HORIZONTAL = 0;
  public static final int VERTICAL = 1;

  // Paint flags that are important to this drawable
  private static final int PAINT_FLAGS =
      Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG |
          Paint.ANTI_ALIAS_FLAG;

  /**
   * Set once mutate has copied the state, so later mutate calls return this without copying again.
   */
  private boolean mutated;

  // Sizes
  private int intrinsicWidth;
  private int intrinsicHeight;

  /**
   * Set whenever bounds, gravity or scaleToBounds change; updateBounds recomputes the layout only
   * then, on the next draw.
   */
  private boolean boundsDirty = true;
  private final Matrix shaderMatrix = new Matrix();
  private final Rect destRect = new Rect();
  private final RectF destRectF = new RectF();
  /**
   * Factor from one intrinsic frame to its drawn size; draw multiplies frame offsets by it so a
   * frame step matches the scaled shader.
   */
  private float scale = 1.0F;

  // Animation
  private boolean running;
  /**
   * Whether an animation was requested; draw checks it so autoStart only calls start when nothing
   * has started yet.
   */
  private boolean started;
  /**
   * Zero-based frame currently shown; unscheduleSelf rewinds it to 0.
   */
  private int frameIndex;

  private BitmapState state;

  public BitmapShaderDrawable(@Nullable Bitmap bitmap, int orientation,
                              @android.support.annotation.IntRange(from = 0L) int frameCount,
                              @android.support.annotation.IntRange(from = 0L) int frameDuration) {
    state = new BitmapState(bitmap, orientation, frameCount, frameDuration);
    updateIntrinsicSize();
  }

  private BitmapShaderDrawable(BitmapState state) {
    this.state = state;
    updateIntrinsicSize();
  }

  /**
   * Frame size is rounded to the nearest pixel: a 400x100 bitmap with 3 horizontal frames gives
   * 400/3 + 0.5 = 133.8, so 133x100. Without a bitmap or with zero frames both sizes are -1, which
   * Drawable uses for no intrinsic size.
   */
  private void updateIntrinsicSize() {
    Bitmap bitmap = state.bitmap;
    if (bitmap != null && state.frameCount > 0) {
      if (state.orientation == 0) {
        intrinsicWidth = (int) (bitmap.getWidth() / (float) state.frameCount + 0.5F);
        intrinsicHeight = bitmap.getHeight();
      } else {
        intrinsicWidth = bitmap.getWidth();
        intrinsicHeight = (int) (bitmap.getHeight() / (float) state.frameCount + 0.5F);
      }
    } else {
      intrinsicWidth = intrinsicHeight = -1;
    }
  }

  public int getGravity() {
    return state.gravity;
  }

  public void setGravity(int gravity) {
    if (state.gravity != gravity) {
      state.gravity = gravity;
      boundsDirty = true;
      invalidateSelf();
    }
  }

  public void setScaleToBounds(boolean scaleToBounds) {
    if (state.scaleToBounds != scaleToBounds) {
      state.scaleToBounds = scaleToBounds;
      boundsDirty = true;
      invalidateSelf();
    }
  }

  public void fitCenter() {
    setScaleToBounds(true);
    setGravity(Gravity.CENTER);
  }

  public boolean isScaleToBounds() {
    return state.scaleToBounds;
  }

  public void setCornerRadius(float cornerRadius) {
    float oldRadius = state.cornerRadius;
    // A negative radius means draw an oval, so the update is skipped only when both the old and
    // new radius are negative, as both draw the same oval.
    if (!(oldRadius < 0.0F) || !(cornerRadius < 0.0F)) {
      if (oldRadius != cornerRadius) {
        state.cornerRadius = cornerRadius;
        invalidateSelf();
      }
    }
  }

  public float getCornerRadius() {
    return state.cornerRadius;
  }

  @Override
  public boolean setVisible(boolean visible, boolean restart) {
    boolean changed = super.setVisible(visible, restart);
    if (visible) {
      if (restart || changed) {
        showFrame(!restart && running && frameIndex < state.frameCount ? frameIndex : 0, true, started);
      }
    } else {
      unscheduleSelf(this);
    }
    return changed;
  }

  public void setAutoStart(boolean autoStart) {
    if (state.autoStart != autoStart) {
      state.autoStart = autoStart;
      invalidateSelf();
    }
  }

  public boolean isAutoStart() {
    return state.autoStart;
  }

  @Override
  public void start() {
    // When already running only the flag changes; otherwise playback begins at frame 0 and
    // animates only if there is more than one frame.
    started = true;
    if (!isRunning()) {
      showFrame(0, false, state.frameCount > 1);
    }
  }

  @Override
  public void stop() {
    // Clearing autoStart keeps the next draw from starting the animation again.
    started = false;
    state.autoStart = false;
    if (isRunning()) {
      unscheduleSelf(this);
    }
  }

  @Override
  public boolean isRunning() {
    return running;
  }

  @Override
  public void run() {
    nextFrame(false);
  }

  // Unscheduling also rewinds the animation to the first frame
  @Override
  public void unscheduleSelf(Runnable what) {
    frameIndex = 0;
    running = false;
    super.unscheduleSelf(what);
  }

  private void nextFrame(boolean unschedule) {
    // Wraps to the first frame: with 4 frames, index 3 gives next 4, which is not below 4, so 0.
    int next = frameIndex + 1;
    showFrame(next >= state.frameCount ? 0 : next, unschedule, true);
  }

  /**
   * Out-of-range frames are ignored, which covers every frame when frameCount is 0. When
   * animating, any pending callback is removed before the next one is posted frameDuration ms
   * ahead on the uptime clock.
   */
  private void showFrame(int frame, boolean unschedule, boolean animate) {
    if (frame >= state.frameCount) return;
    started = animate;
    frameIndex = frame;
    invalidateSelf();
    if (unschedule || animate) {
      unscheduleSelf(this);
    }
    if (animate) {
      // unscheduleSelf() reset the index, restore it
      frameIndex = frame;
      running = true;
      scheduleSelf(this, SystemClock.uptimeMillis() + state.frameDuration);
    }
  }

  @Override
  protected void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    boundsDirty = true;
  }

  private void updateBounds() {
    // Runs only when something marked the layout dirty; the flag is cleared first.
    if (boundsDirty) {
      boundsDirty = false;
    } else {
      return;
    }
    final BitmapState state = this.state;
    final Rect dstBounds = getBounds();
    final Rect destRect = this.destRect;
    final int intrinsicWidth = this.intrinsicWidth;
    final int intrinsicHeight = this.intrinsicHeight;
    if (state.scaleToBounds) {
      // Compares aspect ratios by cross-multiplying and scales so the frame covers the bounds.
      // Frame 100x50 in bounds 200x200: 20000 > 10000, so scale = 200/50 = 4 and destRect is
      // 400x200, wider than the bounds; the overflow is clipped below.
      if ((intrinsicWidth * dstBounds.height()) > (dstBounds.width() * intrinsicHeight)) {
        scale = dstBounds.height() / (float) intrinsicHeight;
        destRect.set(0, 0, (int) (0.5F + intrinsicWidth * scale), dstBounds.height());
      } else {
        scale = dstBounds.width() / (float) intrinsicWidth;
        destRect.set(0, 0, dstBounds.width(), (int) (0.5F + intrinsicHeight * scale));
      }
    } else {
      scale = 1.0F;
      destRect.set(0, 0, intrinsicWidth, intrinsicHeight);
    }
    // Positions a rect of destRect's size inside the bounds by gravity, writing the result back
    // into destRect.
    Gravity.apply(state.gravity, destRect.width(), destRect.height(), dstBounds, destRect);

    // Scales come from the rounded destRect, not from scale, so one frame of the shader maps
    // exactly onto destRect and the next frames fall just past it.
    final float sx = destRect.width() / (float) intrinsicWidth;
    final float sy = destRect.height() / (float) intrinsicHeight;

    final Matrix shaderMatrix = this.shaderMatrix;
    shaderMatrix.reset();
    shaderMatrix.postScale(sx, sy);
    shaderMatrix.postTranslate(destRect.left, destRect.top);
    // updateBounds is only reached from draw after its bitmap check, so the shader exists here.
    state.paint.getShader().setLocalMatrix(shaderMatrix);

    // The painted area is the overlap of the bounds and the placed frame; it is empty when they do
    // not meet, and draw then skips painting.
    final RectF destRectF = this.destRectF;
    destRectF.left = Math.max(dstBounds.left, destRect.left);
    destRectF.top = Math.max(dstBounds.top, destRect.top);
    destRectF.right = Math.min(dstBounds.right, destRect.right);
    destRectF.bottom = Math.min(dstBounds.bottom, destRect.bottom);
  }

  @Override
  public void draw(Canvas canvas) {
    if (state.bitmap == null) return;
    updateBounds();

    final RectF destRectF = this.destRectF;
    if (destRectF.isEmpty()) return;

    final BitmapState state = this.state;
    final Paint paint = state.paint;
    // The shader may be shared with other drawables, so this instance's matrix is applied on every
    // draw.
    paint.getShader().setLocalMatrix(shaderMatrix);

    // The offset to frame N is N scaled frame sizes: frame 2 with width 133 at scale 1.5 gives 399
    // px.
    float translateX = 0, translateY = 0;
    if (state.orientation == BitmapShaderDrawable.HORIZONTAL) {
      translateX = frameIndex * intrinsicWidth * scale;
    } else {
      translateY = frameIndex * intrinsicHeight * scale;
    }

    canvas.save();
    // Moving the canvas back and the rectangle forward by the same amount keeps the rectangle in
    // place on screen while, in shader space, it covers the chosen frame's cell.
    canvas.translate(-translateX, -translateY);
    destRectF.offset(translateX, translateY);

    final float cornerRadius = state.cornerRadius;
    if (cornerRadius < 0.0F) {
      canvas.drawOval(destRectF, paint);
    } else {
      canvas.drawRoundRect(destRectF, cornerRadius, cornerRadius, paint);
    }

    // Undo the offset so destRectF stays valid for the next draw, which reuses it without
    // recomputing.
    destRectF.offset(-translateX, -translateY);
    canvas.restore();

    // autoStart starts the animation from the first draw that finds it not started.
    if (isAutoStart() && !started) start();
  }

  @Override
  public void setAlpha(int alpha) {
    if (alpha != state.paint.getAlpha()) {
      state.paint.setAlpha(alpha);
      invalidateSelf();
    }
  }

  @Override
  public int getAlpha() {
    return state.paint.getAlpha();
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    state.paint.setColorFilter(colorFilter);
    invalidateSelf();
  }

  @Override
  public ColorFilter getColorFilter() {
    return state.paint.getColorFilter();
  }

  @Override
  public int getIntrinsicWidth() {
    return intrinsicWidth;
  }

  @Override
  public int getIntrinsicHeight() {
    return intrinsicHeight;
  }

  @Override
  public int getOpacity() {
    final BitmapState state = this.state;
    // Reports opaque only for fill gravity, square corners, a bitmap without alpha and full paint
    // alpha; everything else is translucent.
    if (state.gravity == Gravity.FILL && state.cornerRadius == 0.0F) {
      Bitmap bitmap = state.bitmap;
      if (bitmap != null && !bitmap.hasAlpha() && state.paint.getAlpha() >= 255) {
        return PixelFormat.OPAQUE;
      }
    }
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public Drawable mutate() {
    // Copies the shared state once, paint included, so later setter calls stop affecting drawables
    // built from the same constant state.
    if (!mutated && super.mutate() == this) {
      state = new BitmapState(state);
      mutated = true;
    }
    return this;
  }

  @Override
  public final ConstantState getConstantState() {
    // Folds this drawable's changing configurations into the state before handing it out.
    state.changingConfigurations |= getChangingConfigurations();
    return state;
  }

  /**
   * Settings held by every drawable built from one constant state; a setter call on any of them is
   * seen by all until one of them calls mutate.
   */
  static final class BitmapState extends ConstantState {
    final Bitmap bitmap;
    final Paint paint;

    final int orientation;
    final int frameCount;
    final int frameDuration;

    boolean autoStart;

    float cornerRadius;

    int gravity = Gravity.FILL;

    boolean scaleToBounds;

    int changingConfigurations;

    BitmapState(@Nullable Bitmap bitmap, int orientation,
                @android.support.annotation.IntRange(from = 0L) int frameCount,
                @android.support.annotation.IntRange(from = 0L) int frameDuration) {
      this.bitmap = bitmap;
      this.paint = new Paint(BitmapShaderDrawable.PAINT_FLAGS);
      if (bitmap != null) {
        // With CLAMP the edge pixels extend past the bitmap, and draw clips to destRectF.
        this.paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
      }
      this.orientation = orientation;
      this.frameCount = frameCount;
      this.frameDuration = frameDuration;
    }

    BitmapState(BitmapState other) {
      this.bitmap = other.bitmap;
      this.orientation = other.orientation;
      this.frameCount = other.frameCount;
      this.frameDuration = other.frameDuration;
      this.autoStart = other.autoStart;
      this.cornerRadius = other.cornerRadius;
      this.gravity = other.gravity;
      this.scaleToBounds = other.scaleToBounds;
      this.paint = new Paint(other.paint);
      this.changingConfigurations = other.changingConfigurations;
    }

    @Override
    @NonNull
    public Drawable newDrawable() {
      // Both newDrawable variants ignore resources and share this state object.
      return new BitmapShaderDrawable(this);
    }

    @Override
    @NonNull
    public Drawable newDrawable(Resources res) {
      return new BitmapShaderDrawable(this);
    }

    @Override
    public int getChangingConfigurations() {
      return changingConfigurations;
    }
  }
}
