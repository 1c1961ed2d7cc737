/*
 * Starts the push tag update and then a location request with no callback, given the app's
 * context.
 */
package cn.brirorel.sweet.util;

import android.content.Context;

public final class AppInitializer {

    private AppInitializer() {
    }

    public static void initialize(Context context) {
        PushUtil.startPushTagUpdate(context);
        LocationUtil.requestLocation(null);
    }
}
