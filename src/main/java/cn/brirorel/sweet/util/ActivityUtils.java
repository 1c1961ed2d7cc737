/*
 * Shows and hides the soft keyboard for an activity through InputMethodManager. hideKeyboard and
 * hideSoftKeyboard only call hideSoftInput. showSoftInput posts its work to the view after a
 * delay.
 */
package cn.brirorel.sweet.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing has focus, the decor view's window token is used, so the keyboard can still
        // be hidden.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void showSoftInput(Activity activity, View view, long delay) {
        view.postDelayed(ViewRunnable.create(activity, view), delay);
    }

    static void runWithView(Context context, View view) {
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT requests the keyboard without forcing it, so the system may decline to
        // show it.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
