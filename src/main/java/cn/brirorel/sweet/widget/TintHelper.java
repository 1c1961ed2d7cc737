/*
 * Reads tint attributes into TintInfo objects and applies a TintInfo to a drawable as a PorterDuff
 * colour filter chosen for the drawable's current state. Each "has" flag in TintInfo records
 * whether the attribute was given at all, so a null value clears the filter instead of counting as
 * unset.
 */
package cn.brirorel.sweet.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.DrawableUtils;
import android.support.v7.widget.TintTypedArray;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.AttributeSet;
import android.util.Log;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.StyleableAttrs;

final class TintHelper {

    private static final String TAG = "TintHelper";

    private TintHelper() {}

    private static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;

    @NonNull
    static TintInfo obtainTintInfo(Context context, AttributeSet attributeSet) {
        TintInfo tintInfo = new TintInfo();
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attributeSet, StyleableAttrs.TintAwareView,
                R.attr.tintAwareViewStyle, 0);

        try {
            // Index 0 is the tint list and 1 the mode, as positions in
            // StyleableAttrs.TintAwareView.
            if (a.hasValue(0)) {
                tintInfo.tintList = a.getColorStateList(0);
                tintInfo.hasTintList = true;
            }
            if (a.hasValue(1)) {
                // An unmapped mode value yields null while hasTintMode stays true, so applyTint
                // later clears the filter.
                tintInfo.tintMode = parseTintMode(a
                        .getInt(1, -1), null);
                tintInfo.hasTintMode = true;
            }
        } finally {
            a.recycle();
        }
        return tintInfo;
    }

    /**
     * Maps the integers that the tint mode attribute stores to modes; any other value returns
     * defModel, e.g. 5 gives SRC_IN and 7 gives defModel.
     */
    static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defModel) {
        switch (value) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defModel;
        }
    }

    public static void applyTint(Drawable drawable, TintInfo info, int[] states) {
        // mutate is called only for drawables that DrawableUtils deems safe to mutate; if it hands
        // back a different instance, the method logs and returns without setting any filter.
        if (DrawableUtils.canSafelyMutateDrawable(drawable) && drawable.mutate() != drawable) {
            Log.d(TAG, "Mutated drawable is not the same instance as the input.");
            return;
        }

        if (info.hasTintList || info.hasTintMode) {
            drawable.setColorFilter(createColorFilter(
                    info.hasTintList ? info.tintList : null,
                    info.hasTintMode ? info.tintMode : DEFAULT_TINT_MODE,
                    states));
        } else {
            drawable.clearColorFilter();
        }

        if (Build.VERSION.SDK_INT <= 23) {
            // Force an invalidation on API 23 and below
            drawable.invalidateSelf();
        }
    }

    private static PorterDuffColorFilter createColorFilter(ColorStateList tintList,
                                                           PorterDuff.Mode tintMode, final int[] state) {
        if (tintList == null || tintMode == null) {
            return null;
        }
        // Takes the list's colour for the given state, or transparent when no entry matches that
        // state.
        final int color = tintList.getColorForState(state, Color.TRANSPARENT);
        return AppCompatDrawableManager.getPorterDuffColorFilter(color, tintMode);
    }

    static class TintInfo {
        public ColorStateList tintList;
        public PorterDuff.Mode tintMode;
        public boolean hasTintMode;
        public boolean hasTintList;

        /**
         * Clears values and flags so that a reused instance reads as holding no tint.
         */
        void reset() {
            tintList = null;
            hasTintList = false;
            tintMode = null;
            hasTintMode = false;
        }
    }
}
