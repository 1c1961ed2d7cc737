/*
 * Edit text whose compound drawables are wrapped with DrawableCompat so a tint can be applied at
 * any API level. Tint set through setTint, setTintList or setTintMode is stored in tintInfo. From
 * API 23 it goes to the platform compound-drawable tint; below that, applyTintCompat mutates each
 * compound drawable and applies the stored list and mode, and it runs again whenever drawables are
 * replaced. The constructor reads the tint info through TintHelper and four starting drawables
 * from StyleableAttrs.TintableTextView.
 */
package cn.brirorel.sweet.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;

import cn.brirorel.sweet.StyleableAttrs;
import cn.brirorel.sweet.util.ResourceUtils;

public class TintableEditText extends AppCompatEditText implements Tintable {
    /**
     * Null until loadAttributes runs, which applyTintCompat checks for; setTintList and
     * setTintMode write into it without a check.
     */
    private TintHelper.TintInfo tintInfo;

    public TintableEditText(Context context) {
        this(context, null);
    }

    public TintableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public TintableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs, defStyleAttr);
    }

    private static Drawable wrapDrawable(Drawable drawable) {
        // A null drawable passes through as null, so empty sides stay empty.
        if (drawable != null) {
            return DrawableCompat.wrap(drawable);
        }
        return null;
    }

    private void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        tintInfo = TintHelper.obtainTintInfo(getContext(), attrs);
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(getContext(), attrs,
                StyleableAttrs.TintableTextView, defStyleAttr, 0);
        // Read by position: 0 left, 1 top, 2 right, 3 bottom.
        Drawable left = a.getDrawable(0);
        Drawable top = a.getDrawable(1);
        Drawable right = a.getDrawable(2);
        Drawable bottom = a.getDrawable(3);
        a.recycle();
        // Goes through the overridden Drawable version, so the starting drawables are wrapped.
        setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    @Override
    public void setTint(@ColorInt int color) {
        // Wraps the single colour in a ColorStateList so both setters share one path.
        setTintList(ColorStateList.valueOf(color));
    }

    @Override
    public void setTintList(ColorStateList tintList) {
        tintInfo.tintList = tintList;
        tintInfo.hasTintList = true;
        // From API 23 the platform applies the tint; below that the drawables are tinted by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setCompoundDrawableTintList(tintList);
        } else {
            applyTintCompat();
        }
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        tintInfo.tintMode = tintMode;
        tintInfo.hasTintMode = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setCompoundDrawableTintMode(tintMode);
        } else {
            applyTintCompat();
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        // Each resource id is resolved with ResourceUtils.getDrawable and then passed to the
        // Drawable overload, which wraps it.
        setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(left),
                ResourceUtils.getDrawable(top),
                ResourceUtils.getDrawable(right),
                ResourceUtils.getDrawable(bottom));
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(int through, int up, int stay, int
            down) {
        // The relative variant resolves its four ids the same way, in the order given.
        setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtils.getDrawable(through),
                ResourceUtils.getDrawable(up),
                ResourceUtils.getDrawable(stay),
                ResourceUtils.getDrawable(down));
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right,
                                                        Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(wrapDrawable(left),
                wrapDrawable(top),
                wrapDrawable(right),
                wrapDrawable(bottom));
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(Drawable through, Drawable up,
                                                                Drawable stay, Drawable down) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(wrapDrawable(through),
                wrapDrawable(up),
                wrapDrawable(stay),
                wrapDrawable(down));
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(wrapDrawable(left),
                wrapDrawable(top),
                wrapDrawable(right),
                wrapDrawable(bottom));
        // Re-applies the stored tint so that newly set drawables pick it up below API 23.
        applyTintCompat();
    }

    @Override
    public void setCompoundDrawablesRelative(Drawable through, Drawable up, Drawable stay,
                                             Drawable down) {
        super.setCompoundDrawablesRelative(wrapDrawable(through),
                wrapDrawable(up),
                wrapDrawable(stay),
                wrapDrawable(down));
        applyTintCompat();
    }

    /**
     * Replaces the tint settings wholesale and re-applies them to the current drawables.
     */
    void setTintInfo(TintHelper.TintInfo tintInfo) {
        this.tintInfo = tintInfo;
        applyTintCompat();
    }

    private void applyTintCompat() {
        // Does nothing from API 23 on, before tint info exists, or when neither a list nor a mode
        // has been set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                && tintInfo != null
                && (tintInfo.hasTintList || tintInfo.hasTintMode)) {
            for (Drawable drawable : getCompoundDrawables()) {
                if (drawable != null) {
                    // mutate gives the drawable its own state, so tinting it does not change other
                    // drawables loaded from the same resource.
                    drawable = drawable.mutate();
                    if (tintInfo.hasTintList) {
                        DrawableCompat.setTintList(drawable, tintInfo.tintList);
                    }
                    if (tintInfo.hasTintMode) {
                        DrawableCompat.setTintMode(drawable, tintInfo.tintMode);
                    }
                    // Re-applies the view's state so a tint list picks the colour for the current
                    // state.
                    if (drawable.isStateful()) {
                        drawable.setState(getDrawableState());
                    }
                }
            }
        }
    }
}
