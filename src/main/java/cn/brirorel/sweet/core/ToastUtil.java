/*
 * Shows toasts with the application context and keeps the latest one in a static field, so each
 * new toast cancels the one before it. Every show method creates the toast, shows it, then
 * registers it through setCurrent.
 */
package cn.brirorel.sweet.core;

import android.support.annotation.StringRes;
import android.widget.Toast;

import cn.brirorel.sweet.SweetApplication;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ToastUtil {

    /**
     * Static, so it is shared by all callers. cancelCurrent resets it to null.
     */
    private static Toast currentToast = null;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ToastResId {
    }

    private ToastUtil() {
    }

    /**
     * The previous toast is cancelled before it is replaced. Passing the toast that is already
     * current cancels it and then stores it again.
     */
    public static Toast setCurrent(Toast toast) {
        if (ToastUtil.currentToast != null) {
            ToastUtil.currentToast.cancel();
        }
        ToastUtil.currentToast = toast;
        return ToastUtil.currentToast;
    }

    public static void cancelCurrent() {
        if (currentToast != null) {
            currentToast.cancel();
        }
        currentToast = null;
    }

    public static void showToast(int resId, int duration) {
        Toast toast = Toast.makeText(SweetApplication.getInstance(), resId, duration);
        toast.show();
        // The new toast is shown first, so the old one is cancelled only after the new one is
        // queued.
        setCurrent(toast);
    }

    public static void showToast(CharSequence content, int duration) {
        Toast toast = Toast.makeText(SweetApplication.getInstance(), content, duration);
        toast.show();
        setCurrent(toast);
    }


    public static void showShort(CharSequence content) {
        Toast toast = Toast.makeText(SweetApplication.getInstance(), content, Toast.LENGTH_SHORT);
        toast.show();
        setCurrent(toast);
    }

    public static void showShort(@StringRes int content) {
        Toast toast = Toast.makeText(SweetApplication.getInstance(), content, Toast.LENGTH_SHORT);
        toast.show();
        setCurrent(toast);
    }

    /**
     * Shows the same short toast as showShort, with no separate styling.
     */
    public static void showSuccess(@StringRes int content) {
        showShort(content);
    }

    public static void showLong(CharSequence content) {
        Toast toast = Toast.makeText(SweetApplication.getInstance(), content, Toast.LENGTH_LONG);
        toast.show();
        setCurrent(toast);
    }

    public static void showLong(@StringRes int content) {
        Toast toast = Toast.makeText(SweetApplication.getInstance(), content, Toast.LENGTH_LONG);
        toast.show();
        setCurrent(toast);
    }
}
