/*
 * An AppCompat image view that applies a tint list and mode to its image drawable. The tint values
 * are kept in a TintHelper.TintInfo read from XML attributes. Every drawable is wrapped with
 * DrawableCompat when set, and the stored tint is reapplied each time the image changes. On API 21
 * and up the tint setters use the platform image tint; below that, applyTint mutates and tints the
 * drawable directly.
 */
package cn.brirorel.sweet.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 可着色的ImageView实现
 */
public class TintableImageView extends AppCompatImageView implements Tintable {
  private TintHelper.TintInfo tintInfo;

  public TintableImageView(Context context) {
    this(context, null);
  }

  public TintableImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initTint(attrs);
  }

  private void initTint(AttributeSet attrs) {
    // This runs after super's constructor, so an image set from XML during construction receives
    // the attribute tint here. Before this line tintInfo is null, and applyTint skips.
    tintInfo = TintHelper.obtainTintInfo(getContext(), attrs);
    applyTint();
  }

  @Override public void setImageDrawable(Drawable drawable) {
    if (drawable != null) {
      // Wrapping before super lets DrawableCompat tint the drawable on any API level. The
      // applyTint call afterwards carries the stored tint over to the new image.
      drawable = DrawableCompat.wrap(drawable);
    }
    super.setImageDrawable(drawable);
    applyTint();
  }

  @Override public void setTint(@ColorInt int color) {
    setTintList(ColorStateList.valueOf(color));
  }

  @Override public void setTintList(ColorStateList tint) {
    tintInfo.tintList = tint;
    tintInfo.hasTintList = true;

    // The flag and list are stored first on both paths, so a later setImageDrawable still
    // reapplies this tint through applyTint.
    if (Build.VERSION.SDK_INT >= 21) {
      setImageTintList(tint);
    } else {
      applyTint();
    }
  }

  @Override public void setTintMode(PorterDuff.Mode tintMode) {
    tintInfo.tintMode = tintMode;
    tintInfo.hasTintMode = true;

    if (Build.VERSION.SDK_INT >= 21) {
      setImageTintMode(tintMode);
    } else {
      applyTint();
    }
  }

  private void applyTint() {
    Drawable drawable = getDrawable();
    if (null != drawable && tintInfo != null && (tintInfo.hasTintList || tintInfo.hasTintMode)) {
      // Mutating gives this drawable its own state, so tinting does not alter other drawables
      // loaded from the same resource.
      drawable.mutate();
      if (tintInfo.hasTintList) {
        DrawableCompat.setTintList(drawable, tintInfo.tintList);
      }
      if (tintInfo.hasTintMode) {
        DrawableCompat.setTintMode(drawable, tintInfo.tintMode);
      }
      // Pushing the view's current drawable state makes a state-dependent tint list pick the
      // matching color immediately.
      if (drawable.isStateful()) {
        drawable.setState(getDrawableState());
      }
    }
  }
}
