/*
 * Maps a month and day, or a parsed birthday array, to a constellation name through
 * BirthdayUtils.signOf. NAMES follows signOf's index order. An out-of-range month or a null array
 * gives an empty string.
 */
package cn.brirorel.sweet.util;

import android.support.annotation.Nullable;

public final class ConstellationUtils {

    private static final String[] NAMES = {
            "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"
    };

    private ConstellationUtils() {
    }

    public static String getConstellation(int month, int day) {
        int sign = BirthdayUtils.signOf(month, day);
        return sign < 0 ? "" : NAMES[sign];
    }

    public static String getConstellation(@Nullable String[] birthday) {
        if (birthday == null) {
            return "";
        }
        return getConstellation(Integer.parseInt(birthday[1]), Integer.parseInt(birthday[2]));
    }
}
