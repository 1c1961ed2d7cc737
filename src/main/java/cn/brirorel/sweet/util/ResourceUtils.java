/*
 * Reads resources, colors, drawables and display metrics through the application instance, so
 * callers need no Context of their own. It also builds a spinning sync icon. dp2px and
 * createSpinner are second names for dpToPx and createSpinningDrawable.
 */
package cn.brirorel.sweet.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.drawable.SpinningDrawable;

public final class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * Every helper below reads through this application context, never through an activity.
     */
    private static Context getContext() {
        return SweetApplication.getInstance();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(@StringRes int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public static int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    @Nullable
    public static Drawable getDrawable(@DrawableRes int resId) {
        // Resource id 0 means no resource, so it returns null instead of making a lookup that
        // would throw.
        return resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
    }

    public static float dpToPx(float dp) {
        // Scales by the display density and does not round: at density 2.0, 8 dp gives 16.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    public static float dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public static SpinningDrawable createSpinningDrawable() {
        SpinningDrawable drawable = new SpinningDrawable();
        // Uses the platform sync icon and turns it around its center, since the pivot is half the
        // width and half the height.
        drawable.setDrawable(getDrawable(android.R.drawable.ic_popup_sync));
        drawable.setPivot(0.5f, 0.5f);
        return drawable;
    }

    public static SpinningDrawable createSpinner() {
        return createSpinningDrawable();
    }
}
