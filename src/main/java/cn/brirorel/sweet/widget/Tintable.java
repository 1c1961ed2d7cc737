/*
 * The contract for views whose drawables can be tinted with one color, a state-dependent
 * ColorStateList, or a PorterDuff blending mode.
 */
package cn.brirorel.sweet.widget;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;

/**
 * 可着色的View
 */
public interface Tintable {
  /**
   * A single color, usable where a full ColorStateList is not needed.
   */
  void setTint(@ColorInt int color);

  void setTintList(@Nullable ColorStateList tint);

  void setTintMode(@Nullable PorterDuff.Mode tintMode);
}
