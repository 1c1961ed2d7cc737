/*
 * An AppCompat text view that tints its four compound drawables with a tint list and mode held in
 * a TintHelper.TintInfo. Every compound-drawable setter wraps its drawables with DrawableCompat,
 * and the resource-id setters resolve ids and then go through the Drawable overloads. The plain
 * setCompoundDrawables variants also reapply the stored tint to whatever drawables the view now
 * holds. Drawables given as styled attributes are read at construction and set through the same
 * path.
 */
package cn.brirorel.sweet.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.TintableBackgroundView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;

import cn.brirorel.sweet.StyleableAttrs;
import cn.brirorel.sweet.util.ResourceUtils;

/**
 * 可着色的TextView实现
 */
public class TintableTextView extends AppCompatTextView
    implements TintableBackgroundView, Tintable {
  private TintHelper.TintInfo tintInfo;

  public TintableTextView(Context context) {
    this(context, null);
  }

  public TintableTextView(Context context, AttributeSet attrs) {
    // Passing textViewStyle as the default style attribute keeps the theme's text view style. A
    // default of 0 would drop it.
    this(context, attrs, android.R.attr.textViewStyle);
  }

  public TintableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initTint(attrs, defStyleAttr);
  }

  private void initTint(AttributeSet attrs, int defStyleAttr) {
    tintInfo = TintHelper.obtainTintInfo(getContext(), attrs);
    // The attributes come from StyleableAttrs.TintableTextView, resolved against the same default
    // style as the view itself.
    TintTypedArray a = TintTypedArray.obtainStyledAttributes(getContext(), attrs,
        StyleableAttrs.TintableTextView, defStyleAttr, 0);
    // Indices 0 to 3 are passed below, in that order, as left, top, right and bottom. An absent
    // attribute yields null, and that side stays empty.
    Drawable d1 = a.getDrawable(0);
    Drawable d2 = a.getDrawable(1);
    Drawable d3 = a.getDrawable(2);
    Drawable d4 = a.getDrawable(3);
    // The four drawables are already resolved here, so the array can be recycled before they are
    // used.
    a.recycle();
    // This call goes through this class's Drawable overload, so drawables declared in XML are
    // wrapped like any others.
    setCompoundDrawablesWithIntrinsicBounds(d1, d2, d3, d4);
  }

  @Override public void setTint(@ColorInt int color) {
    setTintList(ColorStateList.valueOf(color));
  }

  /**
   * Unlike TintableImageView, this class always tints by hand, on every API level.
   */
  @Override public void setTintList(ColorStateList tint) {
    tintInfo.tintList = tint;
    tintInfo.hasTintList = true;
    applyTint();
  }

  @Override public void setTintMode(PorterDuff.Mode tintMode) {
    tintInfo.tintMode = tintMode;
    tintInfo.hasTintMode = true;

    applyTint();
  }

  /**
   * Null passes through unchanged, so empty sides stay empty.
   */
  private static Drawable wrapDrawable(Drawable drawable) {
    if (drawable != null) {
      drawable = DrawableCompat.wrap(drawable);
    }
    return drawable;
  }

  @Override public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right,
      int bottom) {
    // Resource ids are resolved by ResourceUtils and then sent through the Drawable overload
    // below, so the drawables are wrapped.
    setCompoundDrawablesWithIntrinsicBounds(
        ResourceUtils.getDrawable(left),
        ResourceUtils.getDrawable(top),
        ResourceUtils.getDrawable(right),
        ResourceUtils.getDrawable(bottom)
    );
  }

  @Override
  public void setCompoundDrawablesRelativeWithIntrinsicBounds(int start, int top, int end,
      int bottom) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(
        ResourceUtils.getDrawable(start),
        ResourceUtils.getDrawable(top),
        ResourceUtils.getDrawable(end),
        ResourceUtils.getDrawable(bottom)
    );
  }

  /**
   * This overload only wraps; unlike setCompoundDrawables, it does not call applyTint itself.
   */
  @Override
  public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right,
      Drawable bottom) {
    super.setCompoundDrawablesWithIntrinsicBounds(
        wrapDrawable(left),
        wrapDrawable(top),
        wrapDrawable(right),
        wrapDrawable(bottom)
    );
  }

  @Override public void setCompoundDrawablesRelativeWithIntrinsicBounds(Drawable start, Drawable top,
      Drawable end, Drawable bottom) {
    super.setCompoundDrawablesRelativeWithIntrinsicBounds(
        wrapDrawable(start),
        wrapDrawable(top),
        wrapDrawable(end),
        wrapDrawable(bottom)
    );
  }

  @Override
  public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
    // The drawables are wrapped before super stores them, so getCompoundDrawables in applyTint
    // returns the wrappers that DrawableCompat can tint.
    super.setCompoundDrawables(
        wrapDrawable(left), wrapDrawable(top), wrapDrawable(right), wrapDrawable(bottom));
    applyTint();
  }

  @Override
  public void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end,
      Drawable bottom) {
    super.setCompoundDrawablesRelative(
        wrapDrawable(start), wrapDrawable(top), wrapDrawable(end), wrapDrawable(bottom));
    applyTint();
  }

  /**
   * Sets the tint info for this view and applies it.
   *
   * @param tintInfo the new tint info
   */
  void setTintInfo(TintHelper.TintInfo tintInfo) {
    this.tintInfo = tintInfo;
    applyTint();
  }

  /**
   * tintInfo is null until initTint runs, so calls made during super's constructor are skipped.
   * After that, nothing happens until a tint list or mode has been set.
   */
  private void applyTint() {
    if (tintInfo != null && (tintInfo.hasTintList || tintInfo.hasTintMode)) {
      Drawable[] compoundDrawables = getCompoundDrawables();
      // The view's drawable state is read once and shared by all four drawables.
      int[] drawableState = getDrawableState();

      for (Drawable drawable : compoundDrawables) {
        if (drawable != null) {
          // The loop variable is replaced, so the tint lands on the instance that mutate returns.
          drawable = drawable.mutate();
          if (tintInfo.hasTintList) {
            DrawableCompat.setTintList(drawable, tintInfo.tintList);
          }
          if (tintInfo.hasTintMode) {
            DrawableCompat.setTintMode(drawable, tintInfo.tintMode);
          }
          // Syncing state lets a state-dependent tint list resolve to the color for the view's
          // current pressed or enabled state.
          if (drawable.isStateful()) {
            drawable.setState(drawableState);
          }
        }
      }
    }
  }
}
