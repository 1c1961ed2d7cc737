/*
 * Shows the soft keyboard for a view after the given delay by passing the call on to
 * ActivityUtils.
 */
package cn.brirorel.sweet.util;

import android.app.Activity;
import android.view.View;

public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void showKeyboard(Activity activity, View view, long delay) {
        ActivityUtils.showSoftInput(activity, view, delay);
    }
}
