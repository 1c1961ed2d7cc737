/*
 * Runnable that defers a call to ActivityUtils.runWithView, using the Context and View captured at
 * creation, for code that takes a Runnable.
 */
package cn.brirorel.sweet.util;

import android.content.Context;
import android.view.View;

final class ViewRunnable implements Runnable {
    public static Runnable create(Context context, View view) {
        return createInternal(context, view);
    }

    private static Runnable createInternal(Context context, View view) {
        return new ViewRunnable(context, view);
    }

    private final Context context;

    private final View view;

    private ViewRunnable(Context context, View view) {
        this.context = context;
        // Both are held by reference until run() is called, so the same View instance is used
        // whenever the Runnable executes.
        this.view = view;
    }

    @Override
    public void run() {
        ActivityUtils.runWithView(context, view);
    }
}
