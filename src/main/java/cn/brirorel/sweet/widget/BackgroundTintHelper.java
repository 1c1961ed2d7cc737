/*
 * Tints a view's background drawable from two sources: an explicit tint list and mode set through
 * the setters, and an internal tint list looked up from a resource id through
 * AppCompatDrawableManager. Every change ends in applyTint. On API 21 it first defers to any tint
 * ViewCompat holds for the view. Otherwise it applies the explicit tint if one was ever set, or
 * else the internal one. A tint takes effect only if the view already has a background when
 * applyTint runs.
 */
package cn.brirorel.sweet.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Method;

import cn.brirorel.sweet.StyleableAttrs;

public final class BackgroundTintHelper {

    private final View view;
    private final AppCompatDrawableManager tintManager;

    /**
     * Explicit tint; once created it is never set back to null, so from then on it outranks the
     * internal tint.
     */
    private TintHelper.TintInfo tintInfo;
    /**
     * Internal tint from a resource id; it becomes null when the resource gives no tint list.
     */
    private TintHelper.TintInfo backgroundTintInfo;

    /**
     * Scratch object reused by tintFromViewCompat so that each apply does not allocate.
     */
    private TintHelper.TintInfo tmpInfo;

    /**
     * Calls AppCompatDrawableManager's own getTintList by reflection; any reflective failure, such
     * as the method being absent, yields null, which callers treat as no internal tint.
     */
    private static ColorStateList getTintList(AppCompatDrawableManager manager, Context context, int resId) {
        try {
            Method method = AppCompatDrawableManager.class.getDeclaredMethod("getTintList", Context.class, int.class);
            method.setAccessible(true);
            return (ColorStateList) method.invoke(manager, context, resId);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    BackgroundTintHelper(View view, AppCompatDrawableManager tintManager) {
        this.view = view;
        this.tintManager = tintManager;
    }

    void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs,
                StyleableAttrs.BackgroundTintHelper, defStyleAttr, 0);
        try {
            if (a.hasValue(0)) {
                ColorStateList tint = getTintList(tintManager, view.getContext(),
                        a.getResourceId(0, -1));
                if (tint != null) {
                    setInternalBackgroundTint(tint);
                }
            }
            if (a.hasValue(1)) {
                ViewCompat.setBackgroundTintList(view, a.getColorStateList(1));
            }
            if (a.hasValue(2)) {
                // Mode values outside the set that parseTintMode maps become null.
                ViewCompat.setBackgroundTintMode(view, TintHelper.parseTintMode(a
                        .getInt(2, -1), null));
            }
        } finally {
            a.recycle();
        }
    }

    void applyTintResource(int value) {
        ColorStateList tintCsl = null;
        if (tintManager != null) {
            tintCsl = getTintList(tintManager, view.getContext(), value);
        }
        setInternalBackgroundTint(tintCsl);
    }

    void resetBackgroundTint(Drawable newBackground) {
        // Drops only the internal tint; an explicit tint set earlier stays and is reapplied by
        // applyTint.
        setInternalBackgroundTint(null);
    }

    void setBackgroundTintList(ColorStateList tintList) {
        if (tintInfo == null) {
            tintInfo = new TintHelper.TintInfo();
        }
        tintInfo.tintList = tintList;
        // Passing null still marks the list as set, so applyTint clears the colour filter rather
        // than falling back to the internal tint.
        tintInfo.hasTintList = true;

        applyTint();
    }

    ColorStateList getBackgroundTintList() {
        return tintInfo != null ? tintInfo.tintList : null;
    }

    void setBackgroundTintMode(PorterDuff.Mode mode) {
        if (tintInfo == null) {
            tintInfo = new TintHelper.TintInfo();
        }
        tintInfo.tintMode = mode;
        tintInfo.hasTintMode = true;

        applyTint();
    }

    PorterDuff.Mode getBackgroundTintMode() {
        return tintInfo != null ? tintInfo.tintMode : null;
    }

    void applyTint() {
        Drawable background = view.getBackground();
        if (background != null) {
            // ViewCompat's tint is consulted only on API 21; on other levels the helper's own tint
            // info is used directly.
            if (Build.VERSION.SDK_INT == 21 && tintFromViewCompat(background)) {
                // We've successfully tinted the background drawable via ViewCompat, so
                // return early
                return;
            }
            // Try and tint the background drawable from our manual tinting
            if (tintInfo != null) {
                // The explicit tint wins whole: with only a mode set, e.g. MULTIPLY, its list is
                // null, no filter is built and the internal tint is not shown.
                TintHelper.applyTint(background, tintInfo, view.getDrawableState());
            } else if (backgroundTintInfo != null) {
                TintHelper.applyTint(background, backgroundTintInfo, view.getDrawableState());
            }
        }
    }

    void setInternalBackgroundTint(ColorStateList tintList) {
        if (tintList != null) {
            if (backgroundTintInfo == null) {
                backgroundTintInfo = new TintHelper.TintInfo();
            }
            backgroundTintInfo.tintList = tintList;
            backgroundTintInfo.hasTintList = true;
        } else {
            backgroundTintInfo = null;
        }
        applyTint();
    }

    private boolean tintFromViewCompat(@NonNull Drawable background) {
        if (tmpInfo == null) {
            tmpInfo = new TintHelper.TintInfo();
        }
        final TintHelper.TintInfo info = tmpInfo;
        info.reset();

        final ColorStateList tintList = ViewCompat.getBackgroundTintList(view);
        if (tintList != null) {
            info.hasTintList = true;
            info.tintList = tintList;
        }

        final PorterDuff.Mode mode = ViewCompat.getBackgroundTintMode(view);
        if (mode != null) {
            info.hasTintMode = true;
            info.tintMode = mode;
        }

        if (info.hasTintList || info.hasTintMode) {
            // If we have a tint or tint mode, we'll just apply it here
            TintHelper.applyTint(background, info, view.getDrawableState());
            return true;
        }
        return false;
    }
}
