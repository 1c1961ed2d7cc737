/*
 * Returns the screen width and height in pixels, read from the application's display metrics
 * through ResourceUtils.
 */
package cn.brirorel.sweet.util;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return ResourceUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ResourceUtils.getScreenHeight();
    }
}
