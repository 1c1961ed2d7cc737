/*
 * Names per-user storage: user 42 gets prefs "prefs_42" and database "sweet_42.db".
 */
package cn.brirorel.sweet;

public final class AppConstants {

    private AppConstants() {
    }

    public static String formatPrefsName(int userId) {
        return "prefs_" + userId;
    }

    public static String formatDbName(int userId) {
        return "sweet_" + userId + ".db";
    }
}
