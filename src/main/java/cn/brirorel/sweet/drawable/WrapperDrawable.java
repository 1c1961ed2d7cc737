/*
 * Base for drawables that wrap one child: most Drawable calls are forwarded to the child, and the
 * wrapper registers itself as the child's callback so invalidation and scheduling requests reach
 * the host with the wrapper as the source. setDrawable attaches a child and brings it in line with
 * the wrapper's visibility, state, level, bounds and layout direction. When a WrapperState is
 * present, it records the child's ConstantState, which lets getConstantState and newDrawable
 * rebuild the wrapper with a fresh child. Wrappers made with the public constructor have no state
 * and return no constant state.
 */
package cn.brirorel.sweet.drawable;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;

public abstract class WrapperDrawable extends Drawable implements Drawable.Callback {

  /**
   * Shared state for copies of a wrapper: the child's ConstantState plus changing configurations;
   * the copy constructor shares the states array and the child state by reference.
   */
  static abstract class WrapperState extends ConstantState {
    int[] states;
    int changingConfigs;
    ConstantState drawableState;

    WrapperState(@Nullable WrapperState orig) {
      if (orig != null) {
        states = orig.states;
        changingConfigs = orig.changingConfigs;
        drawableState = orig.drawableState;
      }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean canApplyTheme() {
      // Themeable if theme attributes are recorded in states or if the child's own state can take
      // a theme.
      return states != null || (drawableState != null && drawableState.canApplyTheme()) ||
          super.canApplyTheme();
    }

    @Override
    public @NonNull Drawable newDrawable() {
      return newDrawable(null);
    }

    @Override
    public int getChangingConfigurations() {
      return changingConfigs | (drawableState != null ? drawableState.getChangingConfigurations() : 0);
    }

    @Override
    public abstract @NonNull Drawable newDrawable(@Nullable Resources res);

    /**
     * Tests the recorded child state, not the live child, so a child without a ConstantState
     * leaves this false.
     */
    public boolean hasDrawable() {
      return drawableState != null;
    }
  }

  private WrapperState state;
  private Drawable drawable;
  private boolean mutated;

  /**
   * Used by ConstantState.newDrawable: a fresh child is built from the recorded child state with
   * the given resources.
   */
  WrapperDrawable(WrapperState state, Resources resources) {
    this.state = state;
    recreateDrawable(resources);
  }

  public WrapperDrawable(@Nullable Drawable drawable) {
    this.state = null;
    setDrawable(drawable);
  }

  private void recreateDrawable(Resources resources) {
    if (state != null && state.drawableState != null) {
      setDrawable(state.drawableState.newDrawable(resources));
    }
  }

  public void setDrawable(@Nullable Drawable drawable) {
    // Detaching the old child first stops its invalidations and scheduled runnables from reaching
    // this wrapper.
    if (this.drawable != null) {
      this.drawable.setCallback(null);
    }

    this.drawable = drawable;

    if (drawable != null) {
      drawable.setCallback(this);
      // Passing restart as true lets the child restart any animation when it is attached.
      drawable.setVisible(isVisible(), true);
      drawable.setState(getState());
      drawable.setLevel(getLevel());
      drawable.setBounds(getBounds());
      DrawableCompat.setLayoutDirection(drawable, DrawableCompat.getLayoutDirection(this));

      if (state != null) {
        // Records the child's state for later copies; a null value here makes getConstantState
        // return null.
        state.drawableState = drawable.getConstantState();
      }
    }

    invalidateSelf();
  }

  public @Nullable Drawable getDrawable() {
    return drawable;
  }

  @Override
  public void applyTheme(@NonNull Resources.Theme t) {
    super.applyTheme(t);

    if (state != null) {
      if (drawable != null && DrawableCompat.canApplyTheme(drawable)) {
        DrawableCompat.applyTheme(drawable, t);
      }
    }
  }

  @Override
  public boolean canApplyTheme() {
    return (state != null && state.canApplyTheme()) || super.canApplyTheme();
  }

  @Override
  public void invalidateDrawable(Drawable who) {
    final Callback callback = getCallback();
    if (callback != null) {
      // Reports the wrapper rather than the child, since the host only knows the wrapper.
      callback.invalidateDrawable(this);
    }
  }

  @Override
  public void scheduleDrawable(Drawable who, Runnable what, long when) {
    final Callback callback = getCallback();
    if (callback != null) {
      callback.scheduleDrawable(this, what, when);
    }
  }

  @Override
  public void unscheduleDrawable(Drawable who, Runnable what) {
    final Callback callback = getCallback();
    if (callback != null) {
      callback.unscheduleDrawable(this, what);
    }
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    if (drawable != null) drawable.draw(canvas);
  }

  @Override
  public int getChangingConfigurations() {
    return super.getChangingConfigurations() |
        (state != null ? state.getChangingConfigurations() : 0) |
        (drawable != null ? drawable.getChangingConfigurations() : 0);
  }

  @Override
  public boolean getPadding(@NonNull Rect padding) {
    return drawable != null && drawable.getPadding(padding);
  }

  @Override
  public void setHotspot(float x, float y) {
    if (drawable != null) {
      DrawableCompat.setHotspot(drawable, x, y);
    }
  }

  @Override
  public void setHotspotBounds(int left, int top, int right, int bottom) {
    if (drawable != null) {
      DrawableCompat.setHotspotBounds(drawable, left, top, right, bottom);
    }
  }

  @Override
  public void getHotspotBounds(@NonNull Rect outRect) {
    // Drawable.getHotspotBounds is called on the child only from API 23; below that, or with no
    // child, the wrapper's own bounds are returned.
    if (drawable != null && Build.VERSION.SDK_INT >= 23) {
      drawable.getHotspotBounds(outRect);
    } else {
      outRect.set(getBounds());
    }
  }

  @Override
  public boolean setVisible(boolean visible, boolean restart) {
    // The non-short-circuit | makes the child always receive setVisible, even when the wrapper's
    // own visibility already changed.
    return super.setVisible(visible, restart) | (
        drawable != null && drawable.setVisible(visible, restart)
    );
  }

  @Override
  public void setAlpha(int alpha) {
    if (drawable != null) {
      drawable.setAlpha(alpha);
    }
  }

  @Override
  @TargetApi(Build.VERSION_CODES.KITKAT)
  public int getAlpha() {
    return drawable != null ? drawable.getAlpha() : 0xFF;
  }

  @Override
  public void setColorFilter(@Nullable ColorFilter colorFilter) {
    if (drawable != null) {
      drawable.setColorFilter(colorFilter);
    }
  }

  @Override
  public void setTintList(@Nullable ColorStateList tint) {
    if (drawable != null) {
      DrawableCompat.setTintList(drawable, tint);
    }
  }

  @Override
  public void setTintMode(@Nullable PorterDuff.Mode tintMode) {
    if (drawable != null) {
      DrawableCompat.setTintMode(drawable, tintMode);
    }
  }

  @Override
  public boolean onLayoutDirectionChanged(int layoutDirection) {
    return drawable != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
        drawable.setLayoutDirection(layoutDirection);
  }

  @Override
  public int getOpacity() {
    return drawable != null ? drawable.getOpacity() : PixelFormat.TRANSPARENT;
  }

  @Override
  public boolean isStateful() {
    return drawable != null && drawable.isStateful();
  }

  @Override
  protected boolean onStateChange(int[] state) {
    boolean changed = false;

    if (drawable != null && drawable.isStateful()) {
      changed = drawable.setState(state);
      // A state change can alter the child's intrinsic size, so re-running onBoundsChange with the
      // unchanged bounds lets overriding subclasses recompute their layout.
      if (changed) {
        onBoundsChange(getBounds());
      }
    }

    return changed;
  }

  @Override
  protected boolean onLevelChange(int level) {
    return drawable != null && drawable.setLevel(level);
  }

  @Override
  protected void onBoundsChange(@NonNull Rect bounds) {
    if (drawable != null) {
      drawable.setBounds(bounds);
    }
  }

  @Override
  public int getIntrinsicWidth() {
    // A value of -1 with no child means no intrinsic size; ScaleDrawable responds to non-positive
    // sizes by filling its bounds.
    return drawable != null ? drawable.getIntrinsicWidth() : -1;
  }

  @Override
  public int getIntrinsicHeight() {
    return drawable != null ? drawable.getIntrinsicHeight() : -1;
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @Override
  public void getOutline(@NonNull Outline outline) {
    if (drawable != null) {
      drawable.getOutline(outline);
    } else {
      super.getOutline(outline);
    }
  }

  @Override
  public @Nullable ConstantState getConstantState() {
    if (state != null) {
      if (state.hasDrawable()) {
        // Refreshes the stored configurations from the wrapper, the state and the child before
        // handing the state out.
        state.changingConfigs = getChangingConfigurations();
        return state;
      }
    }

    return null;
  }

  @Override
  public @NonNull Drawable mutate() {
    // Runs once; after the child is mutated, its ConstantState is read again so later copies start
    // from the mutated child rather than the shared original.
    if (!mutated && super.mutate() == this) {
      state = getWrapperState();
      if (drawable != null) {
        drawable.mutate();
      }
      if (state != null) {
        state.drawableState = drawable != null ? drawable.getConstantState() : null;
      }
      mutated = true;
    }

    return this;
  }

  /**
   * Package-level hook that mutate uses to choose the state kept after mutation; here it returns
   * the current state.
   */
  WrapperState getWrapperState() {
    return state;
  }
}
